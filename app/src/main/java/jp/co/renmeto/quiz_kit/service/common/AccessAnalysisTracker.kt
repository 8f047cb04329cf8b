package jp.co.renmeto.quiz_kit.service.common

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * Records what the user looks at. The implementation is named by qk_access_analysis_tracker_class_name.
 */
interface AccessAnalysisTracker {
    /**
     * Setup hook. The default and null trackers leave it empty.
     */
    fun init(context: Context)

    /**
     * A page with an optional parameter, such as a question id; a blank parameter tracks the page alone.
     */
    fun trackPage(context: Context, page: String, param: String)

    /**
     * An answer given on a page: the page with the question's id.
     */
    fun trackPage(context: Context, page: String, userAnswer: UserAnswer) {
        // The default tracker records this as "page/id".
        trackPage(context, page, userAnswer.question.id)
    }
}
