/*
 * Builds the display state for a writing task's result screen from three sources: the scoring use
 * case's stored result, the question's model answers and an HTML template of the question text.
 * All the work happens once in init. Per-perspective scores are paired with fixed titles and
 * explanations, invalid ones are dropped, and model answers are paired with fixed explanations.
 * When no result is stored, the state holds empty strings and lists, and later actions do not
 * change it.
 */
package jp.co.renmeto.quiz_kit.view.result.screen.writing

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import viewmodel.ScreenViewModel
import jp.co.renmeto.quiz_kit.model.entity.data.WritingResultModel
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.usecase.HTMLUseCase
import jp.co.renmeto.quiz_kit.model.usecase.HTMLUseCaseImpl
import jp.co.renmeto.quiz_kit.model.usecase.QuestionUseCase
import jp.co.renmeto.quiz_kit.model.usecase.QuestionUseCaseImpl
import jp.co.renmeto.quiz_kit.model.usecase.WritingScoringUseCase
import jp.co.renmeto.quiz_kit.model.usecase.WritingScoringUseCaseImpl

class WritingResultViewModel(
    private val question: Question,
    private val questionUseCase: QuestionUseCase = QuestionUseCaseImpl.shared,
    private val htmlUseCase: HTMLUseCase = HTMLUseCaseImpl.shared,
    private val writingScoringUseCase: WritingScoringUseCase = WritingScoringUseCaseImpl.shared,
    ) : ScreenViewModel<UIState, WritingScreenAction> {
    /**
     * Assigned in both init branches, so it is set before any caller can read it.
     */
    override lateinit var state: MutableState<UIState>

    init {
        val result = writingScoringUseCase.result
        if (result != null) {
            /// 観点順: 内容 → 構成 → 語彙 → 文法
            val perspectiveNames: List<Pair<String, String>> = listOf(
                Pair("内容", "課題で求められている内容（自分の考えとそれに沿った理由2つ）が含まれているかどうか"),
                Pair("構成", "英文の構成や流れがわかりやすく論理的であるか"),
                Pair("語彙", "課題に相応しい語彙を正しく使えているか"),
                Pair("文法", "文法的に正しい英文が書けているかどうか")
            )
            // Must keep the same order as perspectiveNames, since each score is matched to its
            // title by index.
            val perspectiveScores: List<WritingResultModel.Scores.Perspective?> =listOf(
                result.scores.content,
                result.scores.structure,
                result.scores.vocabulary,
                result.scores.grammar,
            )
            val modelAnswerExplanation = listOf(
                "質問に対して、肯定的に答える場合の解答です。",
                "質問に対して、否定的に答える場合の解答です。",
            )
            // Each pair is read as English text first and Japanese second.
            val modelAnswers: List<Pair<String, String>> = questionUseCase.writingModelAnswer(question)
            val questionHtml = htmlUseCase.template(result.question)
            val yourAnswer = result.answerText
            // Index i is the position in perspectiveScores, so dropping an entry does not shift
            // titles: if structure is null, vocabulary still takes the third name.
            val perspectives = perspectiveScores.mapIndexedNotNull { i: Int, p: WritingResultModel.Scores.Perspective? ->
                // 無効な項目は表示しない
                if (p == null || !p.isValid()) { return@mapIndexedNotNull null }
                // A score of 3 becomes "3/4" with isFullScore false; only a score of 4 is marked
                // full.
                UIState.Perspective(
                    title = perspectiveNames[i].first,
                    explanation = perspectiveNames[i].second,
                    score = "${p.score}/4",
                    reason = p.formatted_reason,
                    isFullScore = p.score == 4,
                )
            }
            // Taken from the use case as given, not summed from the perspectives kept here.
            val totalScore = writingScoringUseCase.totalScore
            val reason = result.preScoring.reason
            // Answers beyond the two fixed explanations get an empty explanation through
            // getOrElse.
            val modelAnswer: List<UIState.ModelAnswer> = modelAnswers.mapIndexed { i, a ->
                UIState.ModelAnswer(
                    explanation = modelAnswerExplanation.getOrElse(i) { "" },
                    english = a.first,
                    japanese = a.second,
                )
            }
            state = mutableStateOf(UIState(
                question = questionHtml,
                yourAnswer = yourAnswer,
                perspectives = perspectives,
                totalScore = totalScore,
                reason = reason,
                modelAnswer = modelAnswer,
            ))
        } else {
            // Without a stored result, the screen gets empty text and no perspectives or model
            // answers.
            state = mutableStateOf(UIState(
                question = "",
                yourAnswer = "",
                perspectives = emptyList(),
                totalScore = "",
                reason = "",
                modelAnswer = emptyList(),
            ))
        }
    }

    /**
     * The when covers every WritingScreenAction subtype, so a new action needs a branch here;
     * neither current action changes the state.
     */
    override fun dispatch(action: WritingScreenAction) {
        when (action) {
            is WritingScreenAction.OnAppear -> { }
            is WritingScreenAction.OnDisappear -> { }
        }
    }
}
