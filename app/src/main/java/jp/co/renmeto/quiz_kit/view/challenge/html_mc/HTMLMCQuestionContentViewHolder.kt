package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import android.view.View
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.challenge.common.MCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html.HTMLQuestionWebView
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity
import quiz.challenge.base.QuestionContentView

/**
 * An HTML question in the layout's web view, its choices in their own order. Side by side, the choices are listed
 * with their numbers under the question and the buttons show the numbers; vertical, each button shows its whole
 * choice. With renderIndex the page starts with "問N" in place of the index view.
 */
open class HTMLMCQuestionContentViewHolder(
    activity: ChallengeActivity,
    @LayoutRes layoutResId: Int,
    private val renderIndex: Boolean,
    private val vertical: Boolean,
    mathJax: Boolean = false,
) : MCQuestionContentViewHolder(activity, layoutResId, 0) {
    private val webView: HTMLQuestionWebView = container.findViewById<HTMLQuestionWebView>(R.id.qk_challenge_question_web_view)
        .apply { isMathJaxEnabled = mathJax }

    /**
     * The given order is kept, so the numbers listed in the page match the buttons.
     */
    override val shufflesChoices: Boolean
        get() = false

    init {
        (choicesView as LinearLayout).orientation = if (vertical) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        if (renderIndex) {
            // Hidden because the page shows the number itself.
            container.findViewById<View>(R.id.qk_challenge_question_index).visibility = View.GONE
        }
    }

    override fun onQuestionReady(question: Question) {
        super.onQuestionReady(question)
        // One-based: index 0 shows 問1.
        val index = if (renderIndex) "<p><b>問${activity.challenge.status.index + 1}</b></p>" else ""
        // Vertical buttons already show each whole choice, so only side by side lists them in the
        // page.
        val choices = if (vertical) "" else choicesHTML(question)
        webView.loadHTMLBody(index + questionHTML(question) + choices)
    }

    /**
     * The question's own HTML.
     */
    protected open fun questionHTML(question: Question): String = "<p>${question.description}</p>"

    private fun choicesHTML(question: Question): String =
        question.choices.mapIndexed { i, choice -> "${circledNumber(i)} $choice" }.joinToString("<br>", "<p>", "</p>")

    override fun choiceText(question: Question, number: Int): CharSequence =
        if (vertical) question.choices[number] else circledNumber(number)

    companion object {
        // Index 0 gives ①, 1 gives ②. Only indices 0 to 19 (① to ⑳) give circled numbers.
        fun circledNumber(index: Int): String = (CIRCLED_ONE + index).toString()

        private const val CIRCLED_ONE = '①'

        // Vertical, without MathJax.
        fun createVertical(activity: ChallengeActivity, @LayoutRes layoutResId: Int, renderIndex: Boolean): QuestionContentView =
            HTMLMCQuestionContentViewHolder(activity, layoutResId, renderIndex, true)

        // Side by side, with MathJax.
        fun createMathJax(activity: ChallengeActivity, @LayoutRes layoutResId: Int, renderIndex: Boolean): QuestionContentView =
            HTMLMCQuestionContentViewHolder(activity, layoutResId, renderIndex, false, true)

        // Always renders the index and lays the choices out vertically.
        fun createBalanceSheet(activity: ChallengeActivity): QuestionContentView = BalanceSheetQuestionContentViewHolder(activity)
    }
}
