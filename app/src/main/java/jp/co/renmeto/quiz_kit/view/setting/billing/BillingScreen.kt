/*
 * Draws a billing screen whose content comes entirely from a ScreenViewModel's state and whose
 * user events all go back to it as BillingAction values. The screen never changes state itself: it
 * dispatches LoadProducts when it enters composition, Dispose when it leaves, and Purchase,
 * OpenLegalLink, Restore, Finish or FinishIfCompleted in response to taps. It then redraws
 * whenever the view model publishes a new UIState. A preview function feeds it fixed state and a
 * dispatch that ignores every action.
 */
package jp.co.renmeto.quiz_kit.view.setting.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.setting.billing.component.LinkList
import jp.co.renmeto.quiz_kit.view.setting.billing.component.LoadingView
import jp.co.renmeto.quiz_kit.view.setting.billing.component.ProductItemCell
import jp.co.renmeto.quiz_kit.view.setting.billing.component.RestoreCell
import viewmodel.ScreenViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BillingScreen(modifier: Modifier, viewModel: ScreenViewModel<UIState, BillingAction>) {
    // Reading through the State delegate makes every use of uiState below a tracked read, so
    // replacing the view model's state value recomposes exactly the parts that read the changed
    // fields.
    val uiState by viewModel.state

    // Keyed on Unit, this runs once each time BillingScreen enters composition, not on
    // recomposition, so products are requested once per visit rather than after every state
    // change.
    LaunchedEffect(Unit) {
        viewModel.dispatch(BillingAction.LoadProducts)
    }
    // onDispose fires when the screen leaves composition, so Dispose is always the last action
    // after the LoadProducts sent on entry; a later return to the screen starts the pair again.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.dispatch(BillingAction.Dispose)
        }
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = {
                    Text(text = uiState.barTitle, color = Color.Yellow)
                },
                navigationIcon = {
                    IconButton(onClick = { viewModel.dispatch(BillingAction.Finish) }) {
                        Icon(imageVector = Icons.Filled.Close, contentDescription = null, tint = Color.White)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Black)
            )
        }
    ) { paddingValues ->
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(Color.White)
        ) {
            // Remembered in the BoxWithConstraints scope rather than inside the Column, so the
            // same scroll state object is kept across recompositions of the content passed to
            // LoadingView.
            val scrollState = rememberScrollState()
            LoadingView(uiState.isLoading) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                ) {
                    // With the spacer after each product, n products give n + 1 gaps of 50dp; for
                    // two products the order is gap, product 1, gap, product 2, gap, then the
                    // restore cell.
                    Spacer(modifier = Modifier.height(50.dp))
                    // The index is the product's position in uiState.products and is what
                    // OpenLegalLink reports, so reordering the list changes which product a link
                    // tap refers to; an empty list leaves only the top gap and the restore cell.
                    uiState.products.forEachIndexed { index, product ->
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color.Yellow)
                        ) {
                            ProductItemCell(product) {
                                // Purchase carries only product.id; the product row itself is not
                                // passed on.
                                viewModel.dispatch(BillingAction.Purchase(product.id))
                            }
                            // Links are term, policy and Q&A, reported with the product's index
                            LinkList(listOf(uiState.term, uiState.policy, uiState.qa)) { linkIndex ->
                                viewModel.dispatch(BillingAction.OpenLegalLink(index, linkIndex))
                            }
                        }
                        Spacer(modifier = Modifier.height(50.dp))
                    }
                    // Placed after the loop, the restore cell is always the last item in the
                    // scroll column, whatever the number of products.
                    RestoreCell(uiState.retrieveTitle, uiState.retrieveDescription, uiState.retrieveButton) {
                        viewModel.dispatch(BillingAction.Restore)
                    }
                }
            }
            // A null dialog hides the alert. The screen never clears it itself, so the alert stays
            // until the view model publishes state with dialog set to null. A null first or second
            // is shown as an empty string.
            uiState.dialog?.let {
                // Tapping outside and pressing OK both dispatch FinishIfCompleted, so the two ways
                // of closing are handled identically.
                AlertDialog(
                    onDismissRequest = { viewModel.dispatch(BillingAction.FinishIfCompleted) },
                    confirmButton = {
                        Button(onClick = { viewModel.dispatch(BillingAction.FinishIfCompleted) }) {
                            Text(text = "OK")
                        }
                    },
                    title = {
                        Text(text = it.first ?: "")
                    },
                    text = {
                        Text(text = it.second ?: "")
                    }
                )
            }
        }
    }
}

/**
 * Draws BillingScreen with a fixed, already-loaded state and no behaviour, so the layout can be
 * inspected without a real view model.
 */
@Composable
fun BillingScreenPreview() {
    // Declared locally so it is visible only inside this function. Its state is created once and
    // never replaced, so the preview always shows the same two products and no dialog.
    class PreviewViewModel : ScreenViewModel<UIState, BillingAction> {
        /**
         * Arguments are positional, so their order must match the UIState constructor; the final
         * false is the isLoading read above, keeping the product list visible.
         */
        override val state: State<UIState> = mutableStateOf(
            UIState(
                "\u30bf\u30a4\u30c8\u30eb",
                UIState.BarItem(R.drawable.ic_arrow_forward_black_24dp, ""),
                UIState.Sound(null, null),
                listOf(
                    UIState.Product(
                        "1",
                        "\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3",
                        "\u300c\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3\u300d\u300c\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3\u300d\u300c\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3\u300d\u300c\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3\u300d\u300c\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3\u300d\u300c\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3\u300d\u300c\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3\u300d\u300c\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3\u300d\u300c\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3\u300d\u300c\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3\u300d\u300c\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3\u300d\u300c\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3\u300d\u300c\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3\u300d\u300c\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3\u300d\u300c\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3\u300d\u300c\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3\u300d\u300c\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3\u300d\u300c\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3\u300d\u300c\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3\u300d\u300c\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3\u300d\u300c\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3\u300d",
                        "\u767b\u9332",
                        "\u00a51,000",
                        false,
                        ""
                    ),
                    UIState.Product(
                        "2",
                        "\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3",
                        "\u300d\u300c\u300d\u300c\u672c\u6c17\u3067\u52c9\u5f37\u30d7\u30e9\u30f3\u300d",
                        "\u767b\u9332",
                        "\u00a51,000",
                        false,
                        ""
                    )
                ),
                "\u5229\u7528\u898f\u7d04",
                "\u30d7\u30e9\u30a4\u30d0\u30b7\u30fc\u30dd\u30ea\u30b7\u30fc",
                "\u3088\u304f\u3042\u308b\u8cea\u554f",
                "\u767b\u9332\u60c5\u5831\u306e\u5fa9\u5143",
                "\u300c\u767b\u9332\u4e2d\u300d",
                "\u767b\u9332\u60c5\u5831\u306e\u5fa9\u5143",
                false
            )
        )

        /**
         * Empty, so LoadProducts, Dispose and every tap in the preview have no effect.
         */
        override fun dispatch(action: BillingAction) {
        }
    }
    // The bare Modifier companion adds no size or padding of its own, so the Scaffold is laid out
    // only by the preview host.
    BillingScreen(Modifier, PreviewViewModel())
}
