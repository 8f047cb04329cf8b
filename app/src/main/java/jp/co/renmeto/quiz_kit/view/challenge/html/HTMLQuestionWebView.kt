package jp.co.renmeto.quiz_kit.view.challenge.html

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.WebView
import jp.co.renmeto.quiz_kit.QuizRuntime

/**
 * A web view for HTML questions and answers: the body is set in a page with the app's challenge stylesheet and,
 * when isMathJaxEnabled, MathJax to typeset the TeX in it. Relative paths load the app's drawables.
 */
open class HTMLQuestionWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {
    var isMathJaxEnabled = false

    init {
        // Needed for the MathJax script to run.
        settings.javaScriptEnabled = true
        // Transparent, so the layout's background shows behind the page.
        setBackgroundColor(Color.TRANSPARENT)
    }

    fun loadHTMLBody(body: String) {
        // The stylesheet comes first, then the script when enabled.
        val head = QuizRuntime.viewSettings.css + if (isMathJaxEnabled) MATH_JAX_SCRIPT else ""
        // The base lets relative image paths resolve to the app's drawable resources.
        loadDataWithBaseURL(
            "file:///android_res/drawable/",
            "<!DOCTYPE html><html><head><meta charset='utf-8'>" +
                "<meta name='viewport' content='width=device-width, initial-scale=1'>$head</head><body>$body</body></html>",
            "text/html",
            "UTF-8",
            null
        )
    }

    companion object {
        private const val MATH_JAX_SCRIPT =
            "<script async src='https://cdn.jsdelivr.net/npm/mathjax@3/es5/tex-mml-chtml.js'></script>"
    }
}
