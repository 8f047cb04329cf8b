/*
 * Shows a purchase dialog: a banner image with a close button, and along the bottom a column
 * holding the price and three underlined links, placed beside a purchase button. An alert is
 * layered on top while the state carries a message. Everything drawn is read from the view model's
 * state, and every tap is sent back through dispatch as a BillingProductDialogAction, so this code
 * never changes state itself. Load is dispatched when the screen enters composition and Dispose
 * when it leaves. The dialog and the alert close only after the view model updates the state or
 * the caller stops showing this screen.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import jp.co.renmeto.quiz_kit.R
import viewmodel.ScreenViewModel

@Composable
fun BillingProductDialogScreen(viewModel: ScreenViewModel<BillingProductDialogState, BillingProductDialogAction>) {

    // Read through the State delegate, so any change the view model makes to it recomposes the
    // dialog.
    val stateValue: BillingProductDialogState by viewModel.state

    // Keyed on Unit, so it runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.dispatch(BillingProductDialogAction.Load)
    }

    // Pairs with the Load above: Dispose is sent when the screen leaves composition, whatever the
    // reason.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.dispatch(BillingProductDialogAction.Dispose)
        }
    }

    // A back press or a tap outside the dialog only dispatches Dismiss; the Dialog stays on screen
    // until the caller stops composing it.
    Dialog(
        onDismissRequest = { viewModel.dispatch(BillingProductDialogAction.Dismiss) }
    ) {
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White, shape = RoundedCornerShape(16.dp))
        ) {
            // Every width below is a share of this value: 40% for the link column and 45% for the
            // button. The row's 16dp padding on each side also comes out of it, so at 300dp the
            // 255dp of children sit inside 268dp.
            val width: Dp = this@BoxWithConstraints.maxWidth

            // Later children of the box are drawn over earlier ones, so the close button and the
            // bottom row appear on top of this banner.
            Image(
                painter = painterResource(stateValue.image),
                modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )

            // Sends the same Dismiss as a back press or an outside tap, so the view model handles
            // every way of closing alike.
            Image(
                painter = painterResource(R.drawable.apk_close_button2_normal),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clickable { viewModel.dispatch(BillingProductDialogAction.Dismiss) },
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier
                        .width(width * 0.4f),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // one font size for all texts, sized so the policy label fits the column width
                    val textFontSize = with(LocalDensity.current) {
                        (width * 0.4f / stateValue.policy.length.toFloat()).times(0.9f).toSp()
                    }
                    // All four texts share the size computed above. With a 300dp width and a
                    // ten-character policy label, 120dp / 10 × 0.9 gives 10.8dp. Converting a Dp
                    // with toSp divides by the font scale, so the on-screen size stays the same
                    // whatever text size the user has set.
                    Text(
                        stateValue.price,
                        color = Color.Black,
                        fontWeight = FontWeight.Bold,
                        fontSize = textFontSize,
                        style = TextStyle(textDecoration = TextDecoration.None)
                    )

                    Text(
                        modifier = Modifier.clickable {
                            // Link indices follow the order of the texts: 0 for term, 1 for
                            // policy, 2 for qa. The view model decides what each index opens.
                            viewModel.dispatch(BillingProductDialogAction.OpenLink(0))
                        },
                        text = stateValue.term,
                        color = Color.Black,
                        fontSize = textFontSize,
                        style = TextStyle(textDecoration = TextDecoration.Underline)
                    )

                    Text(
                        modifier = Modifier.clickable {
                            viewModel.dispatch(BillingProductDialogAction.OpenLink(1))
                        },
                        text = stateValue.policy,
                        color = Color.Black,
                        fontSize = textFontSize,
                        style = TextStyle(textDecoration = TextDecoration.Underline)
                    )

                    Text(
                        modifier = Modifier.clickable {
                            // If these links are reordered or one is added, the index sent must
                            // still match what the view model expects.
                            viewModel.dispatch(BillingProductDialogAction.OpenLink(2))
                        },
                        text = stateValue.qa,
                        color = Color.Black,
                        fontSize = textFontSize,
                        style = TextStyle(textDecoration = TextDecoration.Underline)
                    )
                }
                // 45% of the box width, slightly wider than the link column; the label font below
                // is derived from this same value.
                val buttonWidth = width * 0.45f
                Button(
                    modifier = Modifier
                        .width(buttonWidth),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(stateValue.buttonColor)),
                    shape = RoundedCornerShape(8.dp),
                    // The label's font size is worked out from the whole button width, so the
                    // default 24dp side padding would make it wrap.
                    contentPadding = PaddingValues(horizontal = 2.dp),
                    onClick = {
                        viewModel.dispatch(BillingProductDialogAction.Purchase)
                    }
                ) {
                    // Gives each character 80% of an equal share of the button width. With the
                    // preview label of 7 characters and a 135dp button, that is 135 / 7 × 0.8,
                    // about 15.4dp, so longer labels get a smaller font.
                    val btnFontSize = with(LocalDensity.current) {
                        (buttonWidth / stateValue.buttonText.length.toFloat()).times(0.8f).toSp()
                    }
                    Text(
                        stateValue.buttonText,
                        color = Color.White,
                        fontSize = btnFontSize,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            // The alert exists only while dialog is non-null; a null title or message part is
            // shown as empty text.
            stateValue.dialog?.let {
                // Both dismissing and OK send DismissAlert, so the alert stays until the view
                // model clears dialog.
                AlertDialog(
                    title = { Text(it.first ?: "") },
                    text = { Text(it.second ?: "") },
                    onDismissRequest = {
                        viewModel.dispatch(BillingProductDialogAction.DismissAlert)
                    },
                    confirmButton = {
                        Button(onClick = {
                            viewModel.dispatch(BillingProductDialogAction.DismissAlert)
                        }) {
                            Text("OK")
                        }
                    })
            }
        }
    }
}


/**
 * Renders the dialog with fixed sample state; taps in the preview change nothing, since
 * PreviewViewModel ignores every action.
 */
@Composable
@Preview
fun BillingProductDialogScreenPreview() {
    MaterialTheme {
        BillingProductDialogScreen(viewModel = PreviewViewModel())
    }
}
