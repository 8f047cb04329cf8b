/*
 * Draws a challenge result screen from a view model's UIState and turns each user interaction into
 * a ChallengeResultAction dispatched back to that view model. The screen sends Load once on entry
 * and Back on disposal. In between it shows a background image, one of three content areas chosen
 * by the screen variant (a hosted WebView, a nested writing result screen, or a scrolling list of
 * cells), a centred row of action buttons, and an optional dialog. The height of the button row is
 * derived from the height of the first non-null button. Each index carried by an action is a
 * position in the state list as it is currently shown. A preview builds a fixed state with sixteen
 * cells and three buttons and ignores every dispatched action.
 */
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
    viewModel: ScreenViewModel<UIState, ChallengeResultAction>,
) {
    // Inside this scope dispatch calls resolve to the view model.
    with(viewModel) {
        // Reading through the delegate subscribes this composable to viewModel.state, so
        // publishing a new UIState recomposes the screen.
        val uiState by viewModel.state
        // Keyed on Unit, this runs once each time the screen enters composition, not on
        // recomposition; Load is sent again only if the screen is removed and added back.
        LaunchedEffect(Unit) {
            dispatch(ChallengeResultAction.Load)
        }
        // Back is sent when the screen leaves composition, pairing with the single Load above.
        DisposableEffect(Unit) {
            onDispose {
                dispatch(ChallengeResultAction.Back)
            }
        }
        // Only the content slot is used; title, barItem and sound from the state are not read
        // anywhere in this screen.
        Scaffold(
            modifier = modifier,
        ) { paddingValues ->
            // 領域の高さを得るためBoxWithConstraintsを使う
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
            ) {
                // maxHeight is the height left after the scaffold padding, in dp, and is used
                // below only as the denominator of the button row's weight.
                val containerHeight = this.maxHeight
                // 背景image
                AndroidImageView(
                    uiState.background,
                    Modifier.fillMaxSize(),
                )
                // The content area and the button row share the column's height through weights;
                // the Web and Normal content areas take weight 1.
                Column(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // 画面の種類に応じた表示欄
                    when (val screen = uiState.screen) {
                        is UIState.Screen.Web -> {
                            // The factory runs only once, so the same WebView instance is
                            // attached; a later change to screen.view is not picked up without
                            // an update block.
                            AndroidView(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                factory = { screen.view },
                            )
                        }
                        is UIState.Screen.Writing -> {
                            // Unlike the other two cases, this child gets no weight, so the Column
                            // measures it by its own content before the weighted button row claims
                            // the space that remains.
                            WritingResultScreen(
                                Modifier,
                                screen.viewModel,
                            )
                        }
                        is UIState.Screen.Normal -> {
                            // セル一覧欄
                            val scrollState = rememberScrollState()
                            // Every cell is composed at once, not lazily. cell.height is treated
                            // as pixels and converted with the current density, so 200f at density
                            // 2 gives a row 100.dp tall.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f)
                                    .verticalScroll(scrollState),
                            ) {
                                // The index passed to TapCell and ToggleBookmark is the position in
                                // cells, so the view model must resolve it against the same
                                // list it published.
                                uiState.cells.forEachIndexed { index, cell ->
                                    ChallengeResultCell(
                                        modifier = Modifier
                                            .height(with(LocalDensity.current) { cell.height.toDp() }),
                                        title = cell.title,
                                        answer = cell.answer,
                                        answerIcon = cell.answerIcon,
                                        checkIcon = cell.checkIcon,
                                        hasLink = cell.hasLink,
                                        tapAction = {
                                            dispatch(ChallengeResultAction.TapCell(index = index))
                                        },
                                        checkAction = {
                                            dispatch(ChallengeResultAction.ToggleBookmark(index = index))
                                        },
                                    )
                                    // A divider follows every cell, including the last one.
                                    HorizontalDivider()
                                }
                            }
                        }
                        else -> {}
                    }
                    // ボタン系
                    // 先頭ボタンの高さの、領域全体の高さに対する比率をボタン欄のweightにする
                    val actionsRelativeHeight =
                        (uiState.buttons.firstNotNullOfOrNull { it }?.height ?: 0f) / containerHeight.value
                    // The weight is applied only when the ratio is positive, because Compose's
                    // weight modifier requires a value above zero; a ratio of 0 leaves the row at
                    // its content height.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .then(if (actionsRelativeHeight > 0f) Modifier.weight(actionsRelativeHeight) else Modifier),
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        // Null entries draw nothing but still take up an index, so TapButton
                        // indices stay aligned with positions in buttons.
                        uiState.buttons.forEachIndexed { index, actionButton ->
                            if (actionButton != null) {
                                // Each drawn button has weight 1, so the non-null buttons split
                                // the row's width equally, a third each for three buttons. Here
                                // the height value is used directly as dp, unlike cell heights.
                                ChallengeResultActionButton(
                                    Modifier
                                        .height(actionButton.height.dp)
                                        .weight(1f),
                                    actionButton.image.icon,
                                    actionButton.text?.title,
                                    actionButton.text?.color
                                        ?.let {
                                            // The text colour is a colour resource id, resolved
                                            // through the context. When the button has no text or
                                            // no colour, the button receives null.
                                            val context = LocalContext.current
                                            Color(context.getColor(it))
                                        },
                                    actionButton.image.background,
                                    actionButton.image.triangle,
                                    {
                                        // index comes from forEachIndexed over the full list, so
                                        // it counts null entries too.
                                        dispatch(ChallengeResultAction.TapButton(index = index))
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
                dialog = dialog,
                onSelect = { dialogButtonIndex ->
                    dispatch(ChallengeResultAction.DialogAction(index = dialogButtonIndex))
                },
                onDismiss = {
                    dispatch(ChallengeResultAction.DialogAction(index = null))
                }
            )
        }
    }
}

/**
 * Renders the screen against a local mock, without a real view model.
 */
@Preview
@Composable
fun ChallengeResultScreenPreview() {
    // The Load and Back effects and every tap reach this mock's dispatch, which does nothing, so
    // the preview state never changes.
    class ViewModelMock : ScreenViewModel<UIState, ChallengeResultAction> {
        /**
         * Assigned once in init, before the screen first reads it.
         */
        override var state: State<UIState>

        init {
            // The bar item and the sound below fill required fields only; the screen itself never
            // displays them.
            val header = UIState.BarItem(
                icon = R.drawable.ic_arrow_forward_black_24dp,
                text = ""
            )
            val footer = UIState.Sound(
                se = null,
                bgm = null
            )
            val cells = listOf(
                UIState.Cell(
                    title =
                        buildAnnotatedStringWithRuby {
                            addText("周囲", color = Color.Blue, isUnderline = true)
                            addText("の建物")
                            // Attaches a ruby reading to the range 0..1 of the combined title
                            // text. This first cell's leading word is blue and underlined.
                            setRuby("しゅうい", 0..1)
                        },
                    answer = null,
                    answerIcon = R.drawable.qk_challenge_result_question_answer_ok,
                    checkIcon = R.drawable.qk_challenge_result_question_answer_ng,
                    hasLink = true,
                    height = 200f,
                ),
                UIState.Cell(
                    title =
                        buildAnnotatedStringWithRuby {
                            addText("気圧", color = Color.Blue, isUnderline = true, isBold = true)
                            addText("が高い")
                            // Same pattern as the first cell, with bold added to the leading word.
                            setRuby("きあつ", 0..1)
                        },
                    answer = null,
                    answerIcon = R.drawable.qk_challenge_result_question_answer_ok,
                    checkIcon = R.drawable.qk_challenge_result_question_answer_ng,
                    hasLink = true,
                    height = 200f,
                )
            )
            // All three buttons share this same image object and the text object below.
            val icons = UIState.Button.Image(
                background = R.drawable.qk_challenge_result_button_retry_normal,
                icon = R.drawable.qk_qa_hatena,
                triangle = R.drawable.ic_arrow_forward_black_24dp,
            )
            val label = UIState.Button.Text(
                title = "",
                color = R.color.qk_challenge_result_action_button_text_color,
            )
            // Three non-null buttons of height 60, so the row's weight is 60 divided by the
            // preview container's height in dp, and each button gets a third of the width.
            val actionButtons = listOf(
                UIState.Button(image = icons, text = label, height = 60f),
                UIState.Button(image = icons, text = label, height = 60f),
                UIState.Button(image = icons, text = label, height = 60f),
            )
            // Uses the Normal screen, which takes the cell-list branch. The two cells repeated
            // eight times give sixteen rows of 200 px each, 3200 px of content in the scrolling
            // column.
            state = mutableStateOf(
                UIState(
                    title = "タイトル",
                    barItem = header,
                    background = R.drawable.qk_challenge_result_background,
                    screen = UIState.Screen.Normal,
                    sound = footer,
                    cells = cells + cells + cells + cells + cells + cells + cells + cells,
                    buttons = actionButtons,
                    dialog = null,
                )
            )
        }

        /**
         * Ignores every action, including the Load and Back sent by the screen's effects.
         */
        override fun dispatch(action: ChallengeResultAction) {}
    }

    // Passes a plain Modifier, so the scaffold gets no size or padding from outside.
    ChallengeResultScreen(
        modifier = Modifier,
        viewModel = ViewModelMock(),
    )
}
