/*
 * Sends app events to Firebase: free-text log messages go to Crashlytics, while content selection,
 * custom events and screen views become Analytics events built from a Bundle of parameters. Each
 * tracking call looks up the Analytics instance from the context it is given, so this class adds
 * no fields of its own beyond what the base class sets up in init.
 */
package jp.co.renmeto.quiz_kit.firebase

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import jp.co.renmeto.quiz_kit.service.common.DefaultAccessAnalysisTracker

internal class FirebaseAccessAnalysisTracker : DefaultAccessAnalysisTracker() {
    override fun init(context: Context) {
        super.init(context)
    }

    override fun log(message: String) {
        FirebaseCrashlytics.getInstance()
            .log(message)
    }

    /**
     * 任意のコンテンツタイプとアイテムIDを設定して、select_contentイベントを記録
     *
     * @param contentType コンテンツタイプ
     * @param itemId アイテムID（空白の場合は送信しない）
     */
    override fun tackContent(context: Context, contentType: String, itemId: String) {
        FirebaseAnalytics.getInstance(context).logEvent("select_content", Bundle().apply {
            putString("content_type", contentType)
            // A blank id such as "" or " " leaves item_id out, so the event carries only
            // content_type.
            if (itemId.isNotBlank()) {
                putString("item_id", itemId)
            }
        })
    }

    /**
     * カスタムイベントを記録
     *
     * @param eventName イベント名
     */
    override fun tackCustomEvent(context: Context, eventName: String) {
        // The empty Bundle means the event is sent under the given name with no parameters.
        FirebaseAnalytics.getInstance(context).logEvent(eventName, Bundle())
    }

    /**
     * 画面表示を記録
     *
     * @param screenName 画面名
     */
    override fun trackScreenView(context: Context, screenName: String) {
        FirebaseAnalytics.getInstance(context).logEvent("screen_view", Bundle().apply {
            putString("screen_name", screenName)
            // The same name fills both screen_name and screen_class, so the two parameters always
            // match.
            putString("screen_class", screenName)
        })
    }

}
