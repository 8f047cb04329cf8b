/*
 * Shows the flash-card help as a Material 3 alert dialog. AnkicardInfoDialog supplies the title
 * and the single button, and puts AnkicardInfoContent in the body. AnkicardInfoContent stacks
 * headings, paragraphs and pictures in a scrolling column with a scroll bar over it. Both ways of
 * closing go through the one onDismissRequest callback the caller passes, so the caller decides
 * when the dialog stops being shown.
 */
package jp.co.renmeto.quiz_kit.view.ankicard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.co.renmeto.quiz_kit.R
import unnamed.VerticalScrollBar

/**
 * How to study with the flash cards: three steps, each with a picture. 閉じる, or a tap outside, dismisses it.
 */
@Composable
fun AnkicardInfoDialog(onDismissRequest: () -> Unit) {
    // The dialog holds no shown-or-hidden state of its own. It stays on screen until the caller
    // stops composing it in answer to onDismissRequest.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onDismissRequest) {
                Text("閉じる")
            }
        },
        title = {
            Text("暗記カードを使った学習法", style = MaterialTheme.typography.titleLarge)
        },
        text = {
            AnkicardInfoContent()
        }
    )
}

/**
 * The steps scroll in a box three quarters as tall as the room the dialog gives, with a bar showing where they
 * are.
 */
@Composable
fun AnkicardInfoContent() {
    // BoxWithConstraints supplies maxHeight, the most height the dialog's text slot allows. The
    // box below takes 75% of it: with 600dp available, the steps scroll within 450dp.
    BoxWithConstraints {
        // One scroll state, kept across recompositions, is shared by the column and the bar, so
        // the bar follows the column's offset.
        val scrollState = rememberScrollState()
        Box(
            modifier = Modifier
                .height(maxHeight * 0.75f)
                .fillMaxWidth()
        ) {
            // Fills the box's width and scrolls vertically whenever its content is taller than the
            // box.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState)
            ) {
                InfoParagraph("暗記カードは、暗記を効率的に行うためのおまけ機能です。")
                // A 16dp spacer closes each block that ends in a picture. The last two paragraphs
                // sit together with no spacer between them.
                Spacer(Modifier.height(16.dp))
                InfoHeading("ステップ１：覚えているか確かめる")
                InfoParagraph("暗記マーカーで隠された内容を予想した後、カードをタップして覚えているか確かめます。")
                InfoImage(R.drawable.qk_ankicard_info_image1)
                Spacer(Modifier.height(16.dp))
                InfoHeading("ステップ２：カードを振り分ける")
                InfoParagraph("覚えていた場合、カードを右にフリックして、OKに振り分けます。")
                InfoImage(R.drawable.qk_ankicard_info_image2)
                Spacer(Modifier.height(16.dp))
                InfoParagraph("覚えていなかった場合、カードを左にフリックして、NGに振り分けます。")
                InfoImage(R.drawable.qk_ankicard_info_image3)
                Spacer(Modifier.height(16.dp))
                InfoHeading("ステップ３：NGのカードを見直す")
                InfoParagraph("学習状況でNGをタップし、NGに振り分けたカードでステップ1と2を繰り返します。")
                InfoImage(R.drawable.qk_ankicard_info_image4)
                Spacer(Modifier.height(16.dp))
                InfoParagraph("最終的に、全てのカードがOKになることを目指しましょう。")
                InfoParagraph("また、アプリ内の設定メニューから、カードの振り分けをリセットをすることができます。")
            }
            // Placed after the column in the same Box, the bar is drawn over the column and reads
            // the same scrollState.
            VerticalScrollBar(
                scrollState = scrollState,
                color = Color.Gray,
                width = 2.dp,
                alwaysVisible = true
            )
        }
    }
}

/**
 * Bold titleMedium text that opens each step.
 */
@Composable
fun InfoHeading(text: String) {
    Text(text, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
}

/**
 * Body text in the theme's bodyMedium style, used for every explanatory line.
 */
@Composable
fun InfoParagraph(text: String) {
    Text(text, style = MaterialTheme.typography.bodyMedium)
}

/**
 * A picture of a step, 240dp wide, centred.
 */
@Composable
private fun ColumnScope.InfoImage(id: Int) {
    // As an extension of ColumnScope, this can only be called inside a Column, which is what gives
    // it the align modifier for horizontal centring.
    Image(
        painter = painterResource(id),
        contentDescription = "Your Image Description",
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .width(240.dp)
    )
}

/**
 * Renders the dialog with a no-op callback, so its button does nothing in the preview.
 */
@Preview
@Composable
fun AnkicardInfoDialogPreview() {
    AnkicardInfoDialog({})
}
