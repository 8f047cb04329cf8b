package jp.co.renmeto.quiz_kit.view.challenge.shikaku

import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * The exam result with the answer's TeX left as it is, for MathJax to typeset.
 */
class ShikakuMathJaxQuestionResultContentGenerator : ShikakuQuestionResultContentGenerator() {
    /**
     * Skips HTML escaping so the TeX source reaches MathJax unchanged.
     */
    override fun answerText(question: Question): String = question.answer
}
