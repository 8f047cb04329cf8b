package jp.co.renmeto.quiz_kit.view.challenge.shikaku

import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * The right journal entry as a table of its debit (借方) and credit (貸方) sides, and its explanation.
 */
class ShikakuBokiShiwakeQuestionResultContentGenerator : ShikakuQuestionResultContentGenerator() {
    override fun answerHTML(question: Question): String {
        val (debit, credit) = shiwakeSides(question.answer)
        // Replaces the circled-number answer, so "正解" is followed by this table alone.
        return "<table><tr><th>借方</th><th>貸方</th></tr><tr><td>$debit</td><td>$credit</td></tr></table>"
    }
}
