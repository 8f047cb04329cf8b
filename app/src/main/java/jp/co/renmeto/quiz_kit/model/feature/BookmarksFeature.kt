package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl

/**
 * Bookmarking questions from the results, and the bookmarks cell of a category.
 */
object BookmarksFeature {
    /**
     * Builds a fresh gateway each call, so the resource is reread.
     */
    fun enabled(context: Context): Boolean = ResourceGatewayImpl(context.resources).bookmark
}
