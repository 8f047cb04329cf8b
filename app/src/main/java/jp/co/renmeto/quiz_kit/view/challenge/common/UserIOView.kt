package jp.co.renmeto.quiz_kit.view.challenge.common

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * A view the user answers the question at hand with.
 */
interface UserIOView {
    var question: Question?
    var questionIndex: Int

    fun setQuestionWithChallenge(challenge: Challenge) {
        question = challenge.currentQuestion
        // Zero-based, like the challenge's status.
        questionIndex = challenge.status.index
    }

    fun onChallengeStart(challenge: Challenge) {
    }
}
