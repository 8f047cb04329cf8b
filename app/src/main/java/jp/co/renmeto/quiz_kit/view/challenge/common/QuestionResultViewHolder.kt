package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.View
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

/**
 * Shows how an answer went, over the question, and then tells its delegate to go on: to the next question, to the
 * top screen, or, after the last question, to the challenge's result.
 */
abstract class QuestionResultViewHolder(protected val activity: ChallengeActivity) {
    interface QuestionResultViewDelegateInterface {
        fun onQuestionResultViewHolderDidFinish(questionResultViewHolder: QuestionResultViewHolder)

        fun onQuestionResultViewHolderDidFinishRequestingGotoTop(questionResultViewHolder: QuestionResultViewHolder)

        fun onQuestionResultViewHolderWillFinishShowChallengeResult(questionResultViewHolder: QuestionResultViewHolder)

        fun onQuestionResultViewHolderDidFinishShowChallengeResult(questionResultViewHolder: QuestionResultViewHolder)
    }

    /**
     * With no delegate, nothing goes on after a result.
     */
    var delegate: QuestionResultViewDelegateInterface? = null

    /**
     * May be null for a holder with no view of its own.
     */
    abstract val view: View?

    open fun onChallengeStart(challenge: Challenge) {
    }

    open fun setQuestion(challenge: Challenge, question: Question) {
    }

    abstract fun show(challenge: Challenge, userAnswer: UserAnswer)

    /**
     * Hands the finished challenge over to its result at once.
     */
    open fun showChallengeResult(challenge: Challenge) {
        // Will is always called before Did. Both come at once, since nothing is shown between them
        // here.
        delegate?.onQuestionResultViewHolderWillFinishShowChallengeResult(this)
        delegate?.onQuestionResultViewHolderDidFinishShowChallengeResult(this)
    }
}
