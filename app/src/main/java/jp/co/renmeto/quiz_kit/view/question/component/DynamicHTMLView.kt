/*
 * A composable that shows an HTML string in a WebView and sizes itself to the page's content. The
 * height starts at 100dp. When a page finishes loading, injected JavaScript reads the document's
 * scroll height and calls the `setHeight` bridge. The bridge posts the new value to the main
 * thread, and changing that state recomposes the Box at the new height. The view's tag holds the
 * HTML last loaded, so an update reloads only when the string changes.
 */
package jp.co.renmeto.quiz_kit.view.question.component

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun DynamicHTMLView(
    html: String,
    modifier: Modifier = Modifier,
) {
    // WebViewの高さをContentHeightの取得で変動させるためStateを用意
    val webViewHeight = remember { mutableIntStateOf(100) }
    // An empty string draws nothing at all, although the height state is already remembered.
    if (html.isEmpty()) {
        return
    }
    // The CSS pixel height is used directly as dp, so a reported 640 gives a 640.dp box.
    Box(
        modifier = modifier.height(webViewHeight.intValue.dp),
        contentAlignment = Alignment.TopStart
    ) {
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // A transparent background lets whatever sits behind the Box show around the
                    // page.
                    setBackgroundColor(Color.TRANSPARENT)
                    settings.javaScriptEnabled = true
                    settings.loadWithOverviewMode = true
                    settings.useWideViewPort = true
                    settings.domStorageEnabled = true
                    settings.javaScriptCanOpenWindowsAutomatically = true

                    // WebView内のページの高さを取得するために、WebViewClientを設定
                    webViewClient = object : WebViewClient() {
                        // Measuring after load means the height reflects the rendered document,
                        // and each reload measures again.
                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            // JavaScriptを実行してwebコンテントの全体の高さを取得
                            view?.evaluateJavascript("""
                                (function() {
                                    let height = document.documentElement.scrollHeight;
                                    window.AndroidInterface.setHeight(height);
                                })();
                                """.trimIndent(), null)
                        }
                    }

                    // The name "AndroidInterface" must match the `window.AndroidInterface` call in
                    // the injected script.
                    addJavascriptInterface(object {
                        @JavascriptInterface
                        fun setHeight(height: Float) {
                            // 取得した高さを webViewHeight に設定
                            Log.d("WebView", "setHeight: $height")
                            // WebView calls bridge methods off the main thread, so the Compose
                            // state is written through a main-looper post.
                            Handler(Looper.getMainLooper()).post {
                                // `toInt` truncates, so 812.7 becomes 812.
                                webViewHeight.intValue = height.toInt()
                            }
                        }
                    }, "AndroidInterface")

                    // With this base URL, relative paths in the HTML resolve against the app's
                    // drawable resources.
                    loadDataWithBaseURL(
                        "file:///android_res/drawable/",
                        html,
                        "text/html",
                        "UTF-8",
                        null
                    )
                    // Recording the loaded HTML lets `update` tell a new string from a
                    // recomposition with the same one.
                    tag = html
                }
            },
            update = { webView: WebView ->
                webView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // A new html for the same place replaces the page; its height follows on load.
                if (webView.tag != html) {
                    webView.tag = html
                    webView.loadDataWithBaseURL("file:///android_res/drawable/", html, "text/html", "UTF-8", null)
                }
            }
        )
    }
}

@Preview
@Composable
fun DynamicHTMLViewPreview() {
    // The empty string hits the early return, so this preview shows nothing.
    DynamicHTMLView("", Modifier)
}
