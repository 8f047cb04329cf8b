/*
 * Draws a tappable button from drawable resources: a stretched background image, with an icon and
 * an optional title stacked on top. Column weights split the button's height between an optional
 * top slot, the icon and the title. The title's font size comes from the height its slot receives,
 * so the whole button scales with the size the caller's modifier gives it. A preview lays out
 * three variants in a row.
 */
package jp.co.renmeto.quiz_kit.view.result.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import jp.co.renmeto.quiz_kit.R

/**
 * The caller's modifier must size the button. The title shows only when both title and fontColor
 * are non-null, and the top slot exists only when triangle or title is non-null.
 */
@Composable
fun ChallengeResultActionButton(
    modifier: Modifier,
    @DrawableRes icon: Int,
    title: String?,
    fontColor: Color?,
    background: Int,
    @DrawableRes triangle: Int?,
    tapAction: () -> Unit,
) {
    Box(
        modifier = modifier
            .clickable(onClick = tapAction)
            .padding(0.dp)
    ) {
        // Drawn first, so it sits beneath the column and fills the whole box.
        AndroidImageView(background, Modifier.fillMaxSize())

        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.Start
        ) {
            // Weights 0.1 and 0.8 share the height in a 1:8 ratio. With no top slot, the inner
            // column gets all of it.
            if (triangle == null) {
                if (title != null) {
                    Spacer(modifier = Modifier.weight(0.1f))
                }
            } else {
                // Fully transparent: the triangle only reserves its space
                AndroidImageView(triangle, Modifier.aspectRatio(1f).weight(0.1f).alpha(0f))
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.8f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Without a title, the icon takes the full inner height. With one, the icon and
                // the text split that height 5:4.
                AndroidImageView(icon, Modifier.weight(0.5f))
                if (title != null && fontColor != null) {
                    BoxWithConstraints(
                        modifier = Modifier
                            .weight(0.4f)
                    ) {
                        // Font size is 70% of the text slot's height. For a 50dp button with a top
                        // slot, the inner column is about 44.4dp and the text slot about 19.8dp,
                        // so the font is about 13.8dp, converted to sp.
                        Text(
                            text = title,
                            color = fontColor,
                            fontSize = with(LocalDensity.current) { (maxHeight * 0.7f).toSp() },
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewChallengeResultActionButton() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround
    ) {
        val buttonSize = 50
        ChallengeResultActionButton(
            Modifier.height(buttonSize.dp).weight(1f),
            R.drawable.qk_challenge_result_button_goto_top_normal,
            "title",
            Color.Green,
            R.drawable.qk_qa_hatena,
            R.drawable.ic_arrow_forward_black_24dp,
            tapAction = {}
        )
        // This variant has no title and no triangle, so the icon fills the whole height and
        // fontColor is unused.
        ChallengeResultActionButton(
            Modifier.height(buttonSize.dp).weight(1f),
            R.drawable.qk_challenge_result_button_retry_normal,
            null,
            Color.Black,
            R.drawable.qk_qa_hatena,
            null,
            tapAction = {}
        )
        ChallengeResultActionButton(
            Modifier.height(buttonSize.dp).weight(1f),
            R.drawable.qk_challenge_result_button_next_normal,
            null,
            Color.Green,
            R.drawable.qk_qa_hatena,
            null,
            tapAction = {}
        )
    }
}
