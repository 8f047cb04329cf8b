/*
 * Draws the question, the keyed input and, when showAnswer is set, the answer into one MathJax web
 * view. Each showUserInput or render reloads the whole page from question and userInput.
 */
package jp.co.renmeto.quiz_kit.view.challenge.math_jax

import android.content.Context
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.challenge.html.HTMLQuestionWebView
import userinput.UserInput

/**
 * The question typeset with MathJax, with the answer's fields as keyed so far under it (the field being keyed
 * marked), and the right answer once it is shown.
 */
class MathJaxQuestionDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    QuestionDescriptionView(context, attrs) {
    private val webView = HTMLQuestionWebView(context).apply { isMathJaxEnabled = true }
    private var userInput: UserInput? = null

    init {
        // Drops any children already present, so the web view, filling the whole view, is the only
        // one.
        removeAllViews()
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun setQuestionWithChallenge(challenge: Challenge) {
        // Cleared first, so the previous question's keyed values are not drawn under the new
        // question.
        userInput = null
        super.setQuestionWithChallenge(challenge)
    }

    fun showUserInput(userInput: UserInput) {
        this.userInput = userInput
        render()
    }

    override fun render() {
        val question = question ?: return
        // One box per value, with the box at cursor tinted. An empty value shows a non-breaking
        // space so its box keeps its height: values "12" and "" with cursor 1 give a box with 12
        // and a blank tinted box.
        val input = userInput?.let { userInput ->
            userInput.values().mapIndexed { i, value ->
                val mark = if (i == userInput.cursor) "background:#FFF59D;" else ""
                "<span style='display:inline-block;min-width:3em;border:1px solid #888888;padding:2px 6px;$mark'>${value.ifEmpty { "&nbsp;" }}</span>"
            }.joinToString(" ", "<p>答え ", "</p>")
        } ?: ""
        val answer = if (showAnswer) "<p><b>正解</b>　${question.answer}</p>" else ""
        webView.loadHTMLBody("<p>${question.description}</p>$input$answer")
    }
}
