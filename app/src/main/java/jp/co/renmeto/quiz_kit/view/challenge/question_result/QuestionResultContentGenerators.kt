package jp.co.renmeto.quiz_kit.view.challenge.question_result

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

object QuestionResultContentGenerators {
    /**
     * Answer buttons fill the lower screen, so the effect goes to the top; a wrong answer shows the right one.
     */
    @JvmField
    val SHOOTER_BUTTON: QuestionResultContentGenerator = object : QuestionResultContentGenerator {
        override fun hasEffect(): Boolean = true

        override fun isEffectSwapped(): Boolean = true

        override fun resultHTML(challenge: Challenge, userAnswer: UserAnswer): String =
            QuestionResultContentGenerator.answerHTML(userAnswer.question)
    }
}
