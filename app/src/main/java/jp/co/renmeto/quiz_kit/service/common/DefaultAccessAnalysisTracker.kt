/*
 * Turns each tracked call into one Log.i line under the AccessAnalysisTracker tag: pages become
 * screen views, while content and custom events log their own prefix. Each method is open, so a
 * subclass can send the same call somewhere else.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.content.Context
import android.util.Log

/**
 * Logs pages as screen views; subclasses send them to an analytics service.
 */
open class DefaultAccessAnalysisTracker : AccessAnalysisTracker {
    override fun init(context: Context) {
    }

    override fun trackPage(context: Context, page: String, param: String) {
        // With page "answer" and param "q12" this logs "screen answer/q12"; an empty or
        // whitespace-only param logs just "screen answer".
        trackScreenView(context, if (param.isBlank()) page else "$page/$param")
    }

    open fun log(message: String) {
        Log.i("AccessAnalysisTracker", message)
    }

    open fun tackContent(context: Context, contentType: String, itemId: String) {
        log("content $contentType $itemId")
    }

    open fun tackCustomEvent(context: Context, eventName: String) {
        log("event $eventName")
    }

    open fun trackScreenView(context: Context, screenName: String) {
        log("screen $screenName")
    }
}
