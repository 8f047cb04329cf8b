/*
 * Gives the superclass an empty FrameLayout and ignores every answer in showEffect, so a
 * question's result shows with no mark over it.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.widget.FrameLayout
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

/**
 * No effect and no next button.
 */
class NullQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity) :
    QuestionResultEffectViewHolder(FrameLayout(challengeActivity)) {
    override fun showEffect(challenge: Challenge, userAnswer: UserAnswer) {
    }
}
