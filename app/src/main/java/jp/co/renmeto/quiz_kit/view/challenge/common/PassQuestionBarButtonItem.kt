package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import androidx.annotation.StringRes
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

/**
 * A button that gives the question up: it counts as a wrong answer, and the result shows the right one.
 */
class PassQuestionBarButtonItem(@StringRes private val titleResId: Int = R.string.qk_challenge_pass) : QuestionBarButtonItem() {
    override fun title(context: Context): String = context.getString(titleResId)

    override fun onSelected(activity: ChallengeActivity) {
        // Submits BATSU with null for the question at hand, so a pass is scored just like a wrong
        // answer.
        activity.submitAnswer(UserAnswer(activity.challenge.currentQuestion, AnswerKind.BATSU, null))
    }
}
