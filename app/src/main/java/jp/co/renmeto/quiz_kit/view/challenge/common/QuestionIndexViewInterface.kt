package jp.co.renmeto.quiz_kit.view.challenge.common

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService

/**
 * Shows where the challenge stands: which question, and how the answers went.
 */
interface QuestionIndexViewInterface {
    /**
     * Redraws for the question at hand.
     */
    fun indexViewUpdateIndex(challenge: Challenge)

    /**
     * Called once an answer's result is shown.
     */
    fun indexViewOnShowQuestionResult(challengeService: ChallengeService, userAnswer: UserAnswer)
}
