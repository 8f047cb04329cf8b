package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * Bookmarking questions from the results, and the bookmarks cell of a category.
 */
object BookmarksFeature {
    fun enabled(context: Context): Boolean = context.resources.getBoolean(R.bool.qk_feature_bookmarks_enabled)
}
