/*
 * Wraps a classic ImageView in Compose so it can show one drawable resource.
 */
package jp.co.renmeto.quiz_kit.view.result.component

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun AndroidImageView(
    @DrawableRes resourceId: Int,
    modifier: Modifier = Modifier,
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            ImageView(context).apply {
                setImageResource(resourceId)
                // FIT_XY stretches the drawable to the view's full bounds and ignores its aspect
                // ratio.
                scaleType = ImageView.ScaleType.FIT_XY
            }
        }
    )
}
