/*
 * Shows each string as a blue text button under a divider and passes the tapped entry's index to
 * the caller, with a preview of three samples.
 */
package jp.co.renmeto.quiz_kit.view.setting.billing.component

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun LinkList(links: List<String>, action: (Int) -> Unit) {
    links.forEachIndexed { i, link ->
        HorizontalDivider()
        // The callback gets the position, not the text, so duplicate strings still report distinct
        // indexes.
        TextButton(onClick = { action(i) }) {
            Text(
                text = link,
                color = Color.Blue,
                fontSize = MaterialTheme.typography.titleMedium.fontSize
            )
        }
    }
}

@Preview
@Composable
fun LinkListPreview() {
    // LinkList emits its items without a layout of its own, so this Column stacks them vertically.
    Column {
        LinkList(listOf("Link1", "Link2", "Link3")) { }
    }
}
