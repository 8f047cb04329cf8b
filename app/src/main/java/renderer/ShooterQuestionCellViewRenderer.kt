/*
 * Draws one answered question as a single text row in a list. newView inflates the given layout,
 * and bindView writes the answer's mark, a full-width space and the row text into it. Subclasses
 * change only the row text, through rowText.
 */
package renderer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.question_result.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

/**
 * A row of the layout (a TextView) with the answer's mark and the word asked about with its answer, such as
 * "○ 公園（こうえん）".
 */
open class ShooterQuestionCellViewRenderer(
    private val inflater: LayoutInflater,
    @LayoutRes private val layoutResId: Int,
) : QuestionCellViewRenderer {
    /**
     * attachToRoot is false, so the list adds the view itself, and the parent only supplies layout
     * parameters.
     */
    override fun newView(challengeActivity: ChallengeActivity, parent: ViewGroup): View =
        inflater.inflate(layoutResId, parent, false)

    override fun bindView(
        view: View,
        challengeActivity: ChallengeActivity,
        challengeService: ChallengeService,
        questionResultContentGenerator: QuestionResultContentGenerator,
        userAnswer: UserAnswer,
    ) {
        (view as TextView).text = mark(userAnswer.answerKind) + "　" + rowText(userAnswer)
    }

    protected open fun rowText(userAnswer: UserAnswer): String {
        val question = userAnswer.question
        // description2 is used when it has any non-blank text, and description otherwise. For
        // example, description2 "公園" with answer "こうえん" gives "公園（こうえん）".
        return question.description2.ifBlank { question.description } + "（" + question.answer + "）"
    }

    /**
     * A time-over answer gets a dash rather than the wrong-answer mark.
     */
    private fun mark(answerKind: AnswerKind): String = when (answerKind) {
        AnswerKind.MARU -> "○"
        AnswerKind.SANKAKU -> "△"
        AnswerKind.BATSU -> "×"
        AnswerKind.TIMEOVER -> "－"
    }
}
