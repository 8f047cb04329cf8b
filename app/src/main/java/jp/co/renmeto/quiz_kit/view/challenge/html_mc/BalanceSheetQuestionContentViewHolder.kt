package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

/**
 * A question on a balance sheet (貸借対照表): description 2 holds the sheet as "資産の項目|負債・純資産の項目",
 * each side "科目:金額" joined by ";", and the page shows it as a table of the two sides under the question.
 */
class BalanceSheetQuestionContentViewHolder(activity: ChallengeActivity) :
    HTMLMCQuestionContentViewHolder(activity, R.layout.qk_challenge_html_mc_question_content, true, true) {
    override fun questionHTML(question: Question): String {
        // With no "|", there are only assets. An item without ":" gives the whole item as both
        // name and amount.
        val sides = question.description2.split("|").map { side ->
            side.split(";").filter { it.isNotBlank() }.map { it.substringBefore(":") to it.substringAfter(":") }
        }
        val assets = sides.getOrElse(0) { emptyList() }
        val liabilities = sides.getOrElse(1) { emptyList() }
        // E.g. "現金:100;建物:500|借入金:300" gives two rows: 現金 100 beside 借入金 300, then 建物 500 beside
        // empty cells.
        val rows = (0 until maxOf(assets.size, liabilities.size)).joinToString("") { i ->
            "<tr>" + cells(assets.getOrNull(i)) + cells(liabilities.getOrNull(i)) + "</tr>"
        }
        return "<p>${question.description}</p><table><tr><th colspan='2'>資産</th><th colspan='2'>負債・純資産</th></tr>$rows</table>"
    }

    private fun cells(item: Pair<String, String>?): String =
        item?.let { "<td>${it.first}</td><td align='right'>${it.second}</td>" } ?: "<td></td><td></td>"
}
