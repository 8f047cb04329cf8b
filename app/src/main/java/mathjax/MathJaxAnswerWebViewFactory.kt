package mathjax

import android.content.Context
import jp.co.renmeto.quiz_kit.view.challenge.html.HTMLQuestionWebView

/**
 * Each call makes a new web view bound to the given context.
 */
object MathJaxAnswerWebViewFactory {
    /**
     * A web view for answers that typesets their TeX.
     */
    fun create(context: Context): HTMLQuestionWebView = HTMLQuestionWebView(context).apply { isMathJaxEnabled = true }
}
