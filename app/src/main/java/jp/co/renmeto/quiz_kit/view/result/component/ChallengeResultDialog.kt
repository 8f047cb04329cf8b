/*
 * Shows a quiz challenge result as a Material 3 alert dialog built from a Dialog entity. Actions
 * with the Default style become confirm buttons, and each reports its position in the full actions
 * list through onSelect. Actions with the Cancel style become dismiss buttons that call onDismiss.
 * The body scrolls and shows the optional image and description side by side, followed by the
 * optional message. DynamicFontSizeText chooses a text size from the width it is given.
 */
package jp.co.renmeto.quiz_kit.view.result.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.Dialog

@Composable
fun ChallengeResultDialog(
    modifier: Modifier = Modifier,
    dialog: Dialog,
    onSelect: (Int) -> Unit,
    onDismiss: (() -> Unit)? = null,
) {
    // The empty onDismissRequest means outside taps and back presses do not close the dialog, so
    // the caller must hide it after onSelect or onDismiss. Confirm buttons pass indexOf over the
    // unfiltered actions list. For example, with actions [Cancel, Default], the Default button
    // reports 1, not 0.
    AlertDialog(
        onDismissRequest = { },
        confirmButton = {
            dialog.actions
                .filter { it.style == Dialog.ActionStyle.Default }
                .forEach { action ->
                    TextButton(
                        onClick = { onSelect(dialog.actions.indexOf(action)) },
                    ) {
                        Text(
                            text = action.title,
                            color = colorResource(id = R.color.qk_theme_tint),
                            fontSize = 14.sp,
                            lineHeight = 19.sp,
                        )
                    }
                }
        },
        modifier = modifier.padding(horizontal = 0.dp, vertical = 70.dp),
        dismissButton = {
            dialog.actions
                .filter { it.style == Dialog.ActionStyle.Cancel }
                .forEach { action ->
                    TextButton(
                        onClick = { onDismiss?.invoke() },
                    ) {
                        // Cancel buttons do not report an index, and several Cancel actions all
                        // trigger the same onDismiss. When onDismiss is null, these buttons do
                        // nothing.
                        Text(
                            text = action.title,
                            color = colorResource(id = R.color.qk_theme_tint),
                            fontSize = 14.sp,
                            lineHeight = 19.sp,
                        )
                    }
                }
        },
        title = {
            Text(
                text = dialog.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 21.sp,
            )
        },
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The image is shown at a fixed 64dp square, and the description takes the
                // remaining width beside it.
                Row {
                    dialog.image?.let { image ->
                        Image(
                            painter = painterResource(image),
                            contentDescription = null,
                            modifier = Modifier.size(64.dp)
                        )
                    }
                    // This spacer is drawn even when there is no image, so a lone description
                    // still starts 8dp in.
                    Spacer(modifier = Modifier.width(8.dp))
                    dialog.description?.let {
                        Text(
                            text = it,
                            fontSize = 14.sp,
                            lineHeight = 19.sp,
                        )
                    }
                }

                // This gap is always present, even when both the row and the message are empty.
                Spacer(modifier = Modifier.height(10.dp))

                // The message sits under the image row and is skipped entirely when null.
                dialog.message?.let {
                    Text(
                        text = it,
                        fontSize = 14.sp,
                        lineHeight = 19.sp,
                    )
                }
            }
        }
    )
}

/**
 * The preview uses an empty actions list, so it renders no buttons, and onDismiss keeps its null
 * default.
 */
@Preview
@Composable
fun ChallengeResultDialogPreview() {
    ChallengeResultDialog(
        modifier = Modifier
            .height(500.dp),
        dialog = Dialog(
            title = "タイトルタイトルタイトルタイトルタイトルタイトル",
            message = "メッセージ",
            actions = listOf(),
            image = null,
            description = "説明説明説明説明説明",
        ),
        onSelect = {},
    )
}

/**
 * Text whose size steps with the maximum width available to it.
 */
@Composable
fun DynamicFontSizeText(
    sting: String = "",
    modifier: Modifier,
) {
    BoxWithConstraints {
        val boxSize = maxWidth
        // The width is compared as plain dp numbers: 40dp gives 10sp, while exactly 50dp falls to
        // the next case and gives 14sp. From 100dp upward the size is 20sp, and that includes an
        // unbounded width, whose value is infinite.
        val fontSize = with(boxSize.value) {
            when {
                this < 50f -> 10.sp
                this < 100f -> 14.sp
                else -> 20.sp
            }
        }
        // The caller's modifier goes on the Text rather than the measuring box, so it cannot
        // change the width used to choose the size.
        Text(
            text = sting,
            modifier = modifier,
            fontSize = fontSize
        )
    }
}
