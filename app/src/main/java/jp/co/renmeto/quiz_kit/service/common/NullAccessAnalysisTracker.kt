package jp.co.renmeto.quiz_kit.service.common

import android.content.Context

/**
 * A tracker that records nothing, for screens shown outside the app (previews).
 */
class NullAccessAnalysisTracker : AccessAnalysisTracker {
    override fun init(context: Context) {
    }

    /**
     * Ignores every page, and through the interface's default overload every answer too.
     */
    override fun trackPage(context: Context, page: String, param: String) {
    }
}
