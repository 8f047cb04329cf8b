/*
 * Builds a scrollable result page for a written answer with four stacked sections: the question as
 * HTML, the user's answer, the scoring breakdown and the model answers. WritingResultScreen reads
 * UIState from the view model's state and sends OnAppear once when it enters composition and
 * OnDisappear when it leaves. Each section picks its content from UIState fields, and empty values
 * switch some sections to fallback text. WritingResultScreenPreview drives the same screen through
 * a local view model that holds fixed sample state and ignores every action.
 */
package jp.co.renmeto.quiz_kit.view.result.screen.writing

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.co.renmeto.quiz_kit.view.question.component.DynamicHTMLView
import viewmodel.ScreenViewModel

/**
 * Draws the result screen from the view model's UIState and reports its own lifetime back to the
 * view model as actions.
 */
@Composable
fun WritingResultScreen(
    modifier: Modifier,
    viewModel: ScreenViewModel<UIState, WritingScreenAction>
) {
    // Reading through the delegate subscribes this composable to the state, so any new
    // UIState recomposes the whole screen.
    val uiState by viewModel.state
    // Keyed on Unit, this effect runs once when the screen enters composition and not again on
    // recomposition, so OnAppear is sent once per visit.
    LaunchedEffect(Unit) {
        viewModel.dispatch(WritingScreenAction.OnAppear)
    }
    // onDispose runs when the screen leaves composition, pairing each OnAppear with exactly one
    // OnDisappear.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.dispatch(WritingScreenAction.OnDisappear)
        }
    }

    // No bars are passed, and the Scaffold's content padding is applied to the box below so
    // content stays inside the area the Scaffold gives it.
    Scaffold(
        modifier = modifier
    ) { paddingValues ->
        BoxWithConstraints(
            Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // verticalScroll comes before padding, so the 5dp padding sits inside the scrolled
            // content and moves with it rather than staying fixed around the viewport.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(5.dp),
                verticalArrangement = Arrangement.Top
            ) {
                // Each section is an outer Column holding a centred content column followed by a
                // divider, and the sections appear top to bottom in source order.
                Column {
                    Column (
                        modifier = Modifier.fillMaxWidth().padding(10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "問題",
                            modifier = Modifier.padding(5.dp),
                            style = MaterialTheme.typography.headlineMedium
                        )
                        // The question text from UIState is handed over as HTML, with a white
                        // background drawn behind the view across the full width.
                        DynamicHTMLView(
                            html = uiState.question,
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color.White),
                        )
                    }
                    HorizontalDivider()
                }

                Column {
                    Column (
                        modifier = Modifier.fillMaxWidth().padding(10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "あなたの回答",
                            modifier = Modifier.padding(10.dp),
                            style = MaterialTheme.typography.headlineMedium
                        )
                        // An empty answer string shows gray placeholder text in place of the
                        // rounded answer bubble.
                        if(uiState.yourAnswer.isEmpty()) {
                            Text(
                                text = "未入力",
                                modifier = Modifier.padding(5.dp),
                                style = MaterialTheme.typography.bodyMedium,
                                color = Color.Gray
                            )
                        } else {
                            // The first 10dp padding is applied before the background, so it acts
                            // as an outer margin, while the second 10dp padding falls inside the
                            // rounded gray fill around the text.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(10.dp)
                                    .background(
                                        color = Color.Gray.copy(alpha = 0.2f),
                                        shape = RoundedCornerShape(20.dp)
                                    )
                                    .padding(10.dp)
                            ) {
                                Text(
                                    text = uiState.yourAnswer,
                                )
                            }
                        }
                    }
                    HorizontalDivider()
                }

                Column {
                    Column (
                        modifier = Modifier.fillMaxWidth().padding(10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "採点結果",
                            modifier = Modifier.padding(5.dp),
                            style = MaterialTheme.typography.headlineMedium
                        )

                        // SpaceBetween pushes the label to the left edge and the total score to
                        // the right edge of the row.
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(5.dp),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Text(
                                text = "総合得点",
                                style = MaterialTheme.typography.titleLarge
                            )
                            Text(
                                text = uiState.totalScore,
                                style = MaterialTheme.typography.titleLarge,
                                fontWeight = FontWeight.Bold
                            )
                        }

                        // With no perspectives, only uiState.reason is shown in gray; otherwise
                        // reason is not displayed here. The preview has two perspectives and an
                        // empty reason, so it takes the card branch.
                        if(uiState.perspectives.isEmpty()){
                            Text(
                                text = uiState.reason,
                                modifier = Modifier.padding(5.dp),
                                style = MaterialTheme.typography.bodyMedium,
                                color = Color.Gray
                            )
                        } else{
                            // Emits one bordered card per perspective in list order; the loop uses
                            // no keys, so cards are matched by position when the list changes.
                            for (perspective in uiState.perspectives) {
                                // Padding before border leaves a 5dp gap outside the outline, and
                                // padding after it puts 10dp between the outline and the card
                                // content.
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(5.dp)
                                        .border(
                                            width = 1.dp,
                                            color = Color.Gray.copy(alpha = .5f),
                                            shape = RoundedCornerShape(8.dp)
                                        )
                                        .padding(10.dp)
                                ){
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.SpaceBetween
                                    ){
                                        // Both row children are weighted (.8 and .1), so the row
                                        // width is split in an 8:1 ratio; on a 360dp row the title
                                        // column gets 320dp and the score 40dp, and SpaceBetween
                                        // has no space left to distribute.
                                        Column(
                                            modifier = Modifier.weight(.8f)
                                        ) {
                                            Text(
                                                text = perspective.title,
                                                style = MaterialTheme.typography.titleMedium
                                            )
                                            Text(
                                                text = perspective.explanation,
                                                modifier = Modifier.padding(top = 5.dp),
                                                color = Color.Gray
                                            )
                                        }
                                        // wrapContentSize centres the score text inside its narrow
                                        // weighted slot instead of pinning it to the slot's start.
                                        Text(
                                            text = perspective.score,
                                            modifier = Modifier
                                                .weight(.1f)
                                                .wrapContentSize(Alignment.Center),
                                            color = Color.Gray,
                                            style = MaterialTheme.typography.titleMedium,
                                            fontWeight = FontWeight.Bold
                                        )
                                    }
                                    // The reason sits below the title and score row and spans the
                                    // full card width.
                                    Text(
                                        text = perspective.reason,
                                        modifier = Modifier.padding(top = 5.dp)
                                    )
                                }
                            }
                        }

                    }

                    // This divider closes the scoring section; the model answer section that
                    // follows ends without one.
                    HorizontalDivider()
                }

                Column {
                    Column (
                        modifier = Modifier.fillMaxWidth().padding(10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "模範解答",
                            modifier = Modifier.padding(10.dp),
                            style = MaterialTheme.typography.headlineMedium
                        )
                        // One block per model answer in list order; with an empty list only the
                        // heading is shown.
                        for (modelAnswer in uiState.modelAnswer) {
                            Column {
                                Text(
                                    text = modelAnswer.explanation,
                                    modifier = Modifier.fillMaxWidth().padding(10.dp),
                                    color = Color.Gray
                                )
                                // The English and Japanese lines are stacked inside a single
                                // rounded gray box, while the explanation sits above it outside
                                // the box.
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(
                                            color = Color.Gray.copy(alpha = 0.2f),
                                            shape = RoundedCornerShape(20.dp)
                                        )
                                        .padding(10.dp)
                                ){
                                    Text(
                                        text = modelAnswer.english,
                                    )
                                    Text(
                                        text = modelAnswer.japanese
                                    )
                                }
                            }
                        }
                    }
                }

            }
        }
    }

}

/**
 * Renders WritingResultScreen with fixed sample data through a local view model, so the layout can
 * be shown without a real data source.
 */
@Composable
fun WritingResultScreenPreview( ) {
    // This fake view model lets the screen render without a real data source. dispatch does
    // nothing, so the OnAppear and OnDisappear sent by the screen have no effect here.
    class PreviewViewModel : ScreenViewModel<UIState, WritingScreenAction> {
        /**
         * Declared without an initializer, this val must be assigned exactly once in the init
         * block before it is used, which Kotlin enforces at compile time.
         */
        override val state: MutableState<UIState>

        init {
            // The two perspectives differ in explanation length and isFullScore, so the preview shows
            // both a long and an empty explanation line.
            val perspectives = listOf(
                UIState.Perspective(
                    title = "内容",
                    explanation = "ddddddddddddddddddddddddddddddddddddddddddddddddddd",
                    score = "4/4",
                    reason = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa",
                    isFullScore = true
                ),
                UIState.Perspective(
                    title = "内容",
                    explanation = "",
                    score = "4/4",
                    reason = "aaa",
                    isFullScore = false
                )
            )
            // Two model answers make the preview show the repeated explanation and box layout.
            val modelAnswers = listOf(
                UIState.ModelAnswer(
                    english = "あああ",
                    japanese = "aaaaa",
                    explanation = "あああ"
                ),
                UIState.ModelAnswer(
                    english = "いいい",
                    japanese = "iiiiiiiiiii",
                    explanation = "いいいい"
                )
            )
            // A non-empty yourAnswer selects the answer bubble branch, and the non-empty
            // perspectives list selects the per-perspective cards, so the empty reason is never
            // shown.
            state = mutableStateOf(
                UIState(
                    reason = "",
                    totalScore = "aaaaaa",
                    perspectives = perspectives,
                    yourAnswer = "7/8",
                    question = "あああ",
                    modelAnswer = modelAnswers

                )
            )
        }

        override fun dispatch(action: WritingScreenAction) {
            // Actions are ignored in the preview
        }
    }

    // The preview view model is constructed directly during composition and passed straight to the
    // screen with a plain Modifier.
    val mockViewModel = PreviewViewModel()
    WritingResultScreen(
        modifier = Modifier, viewModel = mockViewModel,
    )
}
