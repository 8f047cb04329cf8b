/*
 * Draws the billing screen's restore cell: a white, full-width block with a bold title and a grey
 * description, a divider under them, and a blue text button that runs the given action. A second
 * function composes the cell with sample strings and an empty action.
 */
package jp.co.renmeto.quiz_kit.view.setting.billing.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The title and description sit in the top row; text is the button label, and action runs on each
 * tap with no guard against repeats.
 */
@Composable
fun RestoreCell(
    title: String,
    description: String,
    text: String,
    action: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
    ) {
        // The padding applies only to the text row; the divider and the button below keep the full
        // width.
        Row(
            modifier = Modifier.padding(5.dp),
        ) {
            Column {
                // Only the font size comes from the theme's typography; the bold weight is set
                // here, so a theme change alters size but not weight.
                Text(
                    text = title,
                    fontSize = MaterialTheme.typography.titleLarge.fontSize,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = description,
                    color = Color.Gray,
                    fontSize = MaterialTheme.typography.bodyMedium.fontSize,
                )
            }
            // Taking the leftover width, the spacer holds the text column at the start of the row.
            Spacer(
                modifier = Modifier.weight(1f),
            )
        }
        HorizontalDivider()
        // The button calls action through a lambda, so the action in use during this composition
        // is the one that runs.
        TextButton(
            onClick = { action() },
        ) {
            Text(
                text = text,
                color = Color.Blue,
                fontSize = MaterialTheme.typography.titleMedium.fontSize,
            )
        }
    }
}

/**
 * Useful for checking the layout with short strings; tapping it does nothing.
 */
@Composable
fun RestoreCellPreview() {
    Column {
        RestoreCell("Title", "Description", "Text") {}
    }
}
