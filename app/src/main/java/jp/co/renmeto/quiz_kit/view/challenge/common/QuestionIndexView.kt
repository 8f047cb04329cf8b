/*
 * status.index counts from 0, so 1 is added. The total is the number of questions, and the last
 * number is status.maruCount. On a question's result, the text is redrawn from
 * challengeService.challenge, and userAnswer itself is not read.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService

/**
 * "第2問 / 3　正解 1": the question at hand, of how many, and the right answers so far.
 */
class QuestionIndexView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), QuestionIndexViewInterface {
    override fun indexViewUpdateIndex(challenge: Challenge) {
        text = context.getString(
            R.string.qk_challenge_question_index,
            challenge.status.index + 1,
            challenge.questions.size,
            challenge.status.maruCount
        )
    }

    override fun indexViewOnShowQuestionResult(challengeService: ChallengeService, userAnswer: UserAnswer) {
        indexViewUpdateIndex(challengeService.challenge)
    }
}
