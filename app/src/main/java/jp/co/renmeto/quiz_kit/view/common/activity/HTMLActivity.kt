/*
 * Shows an HTML page from the extras that open puts in. Text, when given, is loaded with the URL
 * as its base; without text, the URL itself is loaded. Each opening is tracked as page "html" with
 * the screen name as its parameter.
 */
package jp.co.renmeto.quiz_kit.view.common.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import jp.co.renmeto.quiz_kit.QuizRuntime

/**
 * Shows an HTML page: the given text against the given base URL, or the page at the URL when there is no text.
 */
class HTMLActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(TITLE_NAME)
        val webView = WebView(this)
        setContentView(webView)
        // A missing URL becomes an empty string, so both load paths get a non-null base or
        // address.
        val url = intent.getStringExtra(URL) ?: ""
        val text = intent.getStringExtra(TEXT)
        // Text wins over the URL. When there is text, the URL serves only to resolve relative
        // paths inside it.
        if (text != null) {
            webView.loadDataWithBaseURL(url, text, "text/html", "utf-8", null)
        } else {
            webView.loadUrl(url)
        }
        QuizRuntime.tracker.trackPage(this, "html", intent.getStringExtra(SCREEN_NAME_PARAM) ?: "")
    }

    companion object {
        const val TITLE_NAME = "jp.co.renmeto.quiz_kit.title_name"
        const val URL = "jp.co.renmeto.quiz_kit.url"
        const val TEXT = "jp.co.renmeto.quiz_kit.text"
        const val SCREEN_NAME_PARAM = "jp.co.renmeto.quiz_kit.text.screen_name_param"

        fun open(activity: Activity, title: String, url: String, screenName: String, text: String? = null) {
            activity.startActivity(Intent(activity, HTMLActivity::class.java).putExtra(TITLE_NAME, title).putExtra(URL, url)
                .putExtra(TEXT, text).putExtra(SCREEN_NAME_PARAM, screenName))
        }
    }
}
