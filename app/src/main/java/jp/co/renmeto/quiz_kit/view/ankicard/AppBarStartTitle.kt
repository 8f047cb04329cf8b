package jp.co.renmeto.quiz_kit.view.ankicard

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

/**
 * The title of a top app bar, on one line.
 */
@Composable
fun AppBarStartTitle(text: String) {
    // A long title is cut with an ellipsis, so the bar stays one line high.
    Text(text, maxLines = 1, overflow = TextOverflow.Ellipsis)
}
