/*
 * Draws a vertically centered row with an optional 24dp drawable icon and optional text, and puts
 * an 8dp gap before the text; the preview shows it with the forward-arrow drawable and a sample
 * label.
 */
package jp.co.renmeto.quiz_kit.view.result.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.co.renmeto.quiz_kit.R

@Composable
internal fun ChallengeResultBarItem(icon: Int?, text: String?) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (icon != null) {
            AndroidImageView(
                resourceId = icon,
                Modifier.size(24.dp)
            )
        }
        // The spacer is inside the text branch, so an icon with no text gets no trailing gap, and
        // text with no icon still starts 8dp in.
        if (text != null) {
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = text)
        }
    }
}

@Preview
@Composable
fun PreviewChallengeResultBarItem() {
    ChallengeResultBarItem(icon = R.drawable.ic_arrow_forward_black_24dp, text = "戻る")
}
