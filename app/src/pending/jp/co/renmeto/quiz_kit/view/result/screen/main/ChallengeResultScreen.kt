package jp.co.renmeto.quiz_kit.view.result.screen.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.buildAnnotatedStringWithRuby
import jp.co.renmeto.quiz_kit.view.result.component.AndroidImageView
import jp.co.renmeto.quiz_kit.view.result.component.ChallengeResultActionButton
import jp.co.renmeto.quiz_kit.view.result.component.ChallengeResultCell
import jp.co.renmeto.quiz_kit.view.result.component.ChallengeResultDialog
import jp.co.renmeto.quiz_kit.view.result.screen.writing.WritingResultScreen
import viewmodel.ScreenViewModel

@Composable
fun ChallengeResultScreen(
    modifier: Modifier,
    viewModel: ScreenViewModel<ChallengeResultState, ChallengeResultAction>,
) {
    // Inside this scope handleAction calls resolve to the view model.
    with(viewModel) {
        val uiState by viewModel.uiState
        // Keyed on Unit, so Load is sent once when the screen enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            handleAction(ChallengeResultAction.Load)
        }
        // Leave is sent when the screen leaves composition, pairing with the single Load above.
        DisposableEffect(Unit) {
            onDispose {
                handleAction(ChallengeResultAction.Leave)
            }
        }
        Scaffold(
            modifier = modifier,
        ) { paddingValues ->
            // 領域の高さを得るためBoxWithConstraintsを使う
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
            ) {
                // Captured here because the button row's weight below is computed relative to this
                // full available height.
                val containerHeight = this.maxHeight
                // 背景image
                AndroidImageView(
                    uiState.background,
                    Modifier.fillMaxSize(),
                )
                Column(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // 画面の種類に応じた表示欄
                    when (val screen = uiState.screenContent) {
                        is ChallengeResultState.ScreenContent.Web -> {
                            // The factory runs only once, so the same WebView instance is
                            // attached; a later change to screen.webView is not picked up without
                            // an update block.
                            AndroidView(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                factory = { screen.webView },
                            )
                        }
                        is ChallengeResultState.ScreenContent.Writing -> {
                            // This branch adds no weighted child, so the screen's own sizing
                            // decides how much room is left for the button row.
                            WritingResultScreen(
                                Modifier,
                                screen.content,
                            )
                        }
                        is ChallengeResultState.ScreenContent.Empty -> {
                            // セル一覧欄
                            val scrollState = rememberScrollState()
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f)
                                    .verticalScroll(scrollState),
                            ) {
                                // The index passed to CellOk and CellNg is the position in
                                // cellList, so the view model must resolve it against the same
                                // list it published.
                                uiState.cellList.forEachIndexed { index, cell ->
                                    ChallengeResultCell(
                                        modifier = Modifier
                                            .height(with(LocalDensity.current) { cell.cellHeight.toDp() }),
                                        question = cell.question,
                                        answer = cell.answer,
                                        okImageResId = cell.okImageResId,
                                        ngImageResId = cell.ngImageResId,
                                        isValid = cell.isValid,
                                        onCellOkClicked = {
                                            handleAction(ChallengeResultAction.CellOk(cellIndex = index))
                                        },
                                        onCellNgClicked = {
                                            handleAction(ChallengeResultAction.CellNg(cellIndex = index))
                                        },
                                    )
                                    HorizontalDivider()
                                }
                            }
                        }
                        else -> {}
                    }
                    // ボタン系
                    // 先頭ボタンの高さの、領域全体の高さに対する比率をボタン欄のweightにする
                    val actionsRelativeHeight =
                        (uiState.actionButtons.first()?.height ?: 0f) / containerHeight.value
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(actionsRelativeHeight),
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        // Null entries draw nothing but still take up an index, so ButtonClick
                        // indices stay aligned with positions in actionButtons.
                        uiState.actionButtons.forEachIndexed { index, actionButton ->
                            if (actionButton != null) {
                                ChallengeResultActionButton(
                                    Modifier
                                        .height(actionButton.height.dp)
                                        .weight(1f),
                                    actionButton.situation.questionImageResId,
                                    actionButton.label?.text,
                                    actionButton.label?.colorId
                                        ?.let {
                                            // Read inside the let because LocalContext is only
                                            // available from composable scope; the label color is
                                            // resolved from a color resource id.
                                            val context = LocalContext.current
                                            Color(context.getColor(it))
                                        },
                                    actionButton.situation.buttonImageResId,
                                    actionButton.situation.pointerImageResId,
                                    {
                                        handleAction(ChallengeResultAction.ButtonClick(actionButtonIndex = index))
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
        // ダイアログ
        uiState.dialog?.let { dialog ->
            ChallengeResultDialog(
                viewState = dialog,
                onDialogButtonClick = { dialogButtonIndex ->
                    handleAction(ChallengeResultAction.DialogSelect(selectedIndex = dialogButtonIndex))
                },
                onDialogCancel = {
                    handleAction(ChallengeResultAction.DialogSelect(selectedIndex = null))
                }
            )
        }
    }
}

/**
 * Preview with a fixed state and a handler that ignores every action, so nothing in the preview
 * reacts to taps.
 */
@Preview
@Composable
fun ChallengeResultScreenPreview() {
    class ViewModelMock : ScreenViewModel<ChallengeResultState, ChallengeResultAction> {
        override var uiState: State<ChallengeResultState>

        init {
            val header = ChallengeResultState.Header(
                userImageId = R.drawable.ic_arrow_forward_black_24dp,
                userName = ""
            )
            val footer = ChallengeResultState.Footer(
                scoreImageId = null,
                loadingImageId = null
            )
            val cells = listOf(
                ChallengeResultState.ResultCell(
                    question =
                        buildAnnotatedStringWithRuby {
                            addText("周囲", color = Color.Blue, isUnderline = true)
                            addText("の建物")
                            // The ruby covers characters 0 to 1, the two kanji of the first text
                            // segment.
                            setRuby("しゅうい", 0..1)
                        },
                    answer = null,
                    okImageResId = R.drawable.qk_challenge_result_question_answer_ok,
                    ngImageResId = R.drawable.qk_challenge_result_question_answer_ng,
                    isValid = true,
                    cellHeight = 200f,
                ),
                ChallengeResultState.ResultCell(
                    question =
                        buildAnnotatedStringWithRuby {
                            addText("気圧", color = Color.Blue, isUnderline = true, isBold = true)
                            addText("が高い")
                            // The ruby covers characters 0 to 1, the two kanji of the first text
                            // segment.
                            setRuby("きあつ", 0..1)
                        },
                    answer = null,
                    okImageResId = R.drawable.qk_challenge_result_question_answer_ok,
                    ngImageResId = R.drawable.qk_challenge_result_question_answer_ng,
                    isValid = true,
                    cellHeight = 200f,
                )
            )
            val icons = ChallengeResultState.ActionButton.Icons(
                buttonImageResId = R.drawable.qk_challenge_result_button_retry_normal,
                questionImageResId = R.drawable.qk_qa_hatena,
                pointerImageResId = R.drawable.ic_arrow_forward_black_24dp,
            )
            val label = ChallengeResultState.ActionButton.Label(
                text = "",
                colorId = R.color.qk_challenge_result_action_button_text_color,
            )
            // Three equal buttons of height 60 share the row equally, each with weight 1.
            val actionButtons = listOf(
                ChallengeResultState.ActionButton(situation = icons, label = label, height = 60f),
                ChallengeResultState.ActionButton(situation = icons, label = label, height = 60f),
                ChallengeResultState.ActionButton(situation = icons, label = label, height = 60f),
            )
            uiState = mutableStateOf(
                ChallengeResultState(
                    title = "タイトル",
                    header = header,
                    background = R.drawable.qk_challenge_result_background,
                    screenContent = ChallengeResultState.ScreenContent.Empty,
                    footer = footer,
                    cellList = cells + cells + cells + cells + cells + cells + cells + cells,
                    actionButtons = actionButtons,
                    dialog = null,
                )
            )
        }

        override fun handleAction(action: ChallengeResultAction) {}
    }

    ChallengeResultScreen(
        modifier = Modifier,
        viewModel = ViewModelMock(),
    )
}
