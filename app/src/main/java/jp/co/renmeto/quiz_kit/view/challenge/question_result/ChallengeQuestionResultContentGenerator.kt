/*
 * Builds the result from the right answer, adding the explanation only when hasAnswerExplanation
 * is set, and reports the effect as hasEffect gives it. isManualNext keeps the interface default,
 * so only an answer whose kind is not MARU waits for the next button.
 */
package jp.co.renmeto.quiz_kit.view.challenge.question_result

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * The right answer, with its explanation when the challenge has explanations.
 */
class ChallengeQuestionResultContentGenerator(
    @Suppress("UNUSED_PARAMETER") challenge: Challenge,
    private val hasAnswerExplanation: Boolean,
    private val hasEffect: Boolean,
) : QuestionResultContentGenerator {
    override fun hasEffect(): Boolean = hasEffect

    override fun resultHTML(challenge: Challenge, userAnswer: UserAnswer): String =
        QuestionResultContentGenerator.answerHTML(userAnswer.question) +
            if (hasAnswerExplanation) QuestionResultContentGenerator.explanationHTML(userAnswer.question) else ""
}
