package mathjax

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.question_result.QuestionResultContentGenerator

/**
 * The right answer and its explanation, typeset by MathJax; a wrong answer is read before going on.
 */
object MathJaxQuestionResultContentGenerator : QuestionResultContentGenerator {
    /**
     * Always true, whatever the answer.
     */
    override fun hasEffect(): Boolean = true

    /**
     * The answer comes before the explanation. The challenge is not read, so the same question
     * always gives the same HTML.
     */
    override fun resultHTML(challenge: Challenge, userAnswer: UserAnswer): String =
        QuestionResultContentGenerator.answerHTML(userAnswer.question) +
            QuestionResultContentGenerator.explanationHTML(userAnswer.question)
}
