package jp.co.renmeto.quiz_kit.view.challenge.question_result

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

object QuestionResultContentGeneratorFactory {
    /**
     * The right answer with an effect, for challenges that move on to the next question by themselves.
     */
    fun create(): QuestionResultContentGenerator = object : QuestionResultContentGenerator {
        override fun hasEffect(): Boolean = true

        // Answer only, no explanation. Manual next and effect placement keep the interface
        // defaults.
        override fun resultHTML(challenge: Challenge, userAnswer: UserAnswer): String =
            QuestionResultContentGenerator.answerHTML(userAnswer.question)
    }
}
