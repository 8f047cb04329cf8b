/*
 * Builds a result of the right answer followed by its explanation, always with an effect. It has
 * the player go on by hand after every answer, right or wrong, not only after a wrong one as the
 * default does.
 */
package jp.co.renmeto.quiz_kit.view.challenge.question_result

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * The right answer and its explanation, read after every answer.
 */
open class AnswerExplanationQuestionResultContentGenerator : QuestionResultContentGenerator {
    override fun hasEffect(): Boolean = true

    override fun resultHTML(challenge: Challenge, userAnswer: UserAnswer): String =
        QuestionResultContentGenerator.answerHTML(userAnswer.question) +
            QuestionResultContentGenerator.explanationHTML(userAnswer.question)

    override fun isManualNext(userAnswer: UserAnswer): Boolean = true
}
