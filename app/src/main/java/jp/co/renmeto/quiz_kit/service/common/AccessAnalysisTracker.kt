package jp.co.renmeto.quiz_kit.service.common

import android.content.Context

/**
 * Records what the user looks at. The implementation is named by qk_access_analysis_tracker_class_name.
 */
interface AccessAnalysisTracker {
    fun init(context: Context)

    /**
     * A page with an optional parameter, such as a question id; a blank parameter tracks the page alone.
     */
    fun trackPage(context: Context, page: String, param: String)
}
