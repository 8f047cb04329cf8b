package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * The special quiz of a category: all its questions in random order.
 */
object SpecialQuizFeature {
    /**
     * Read from a boolean resource on each call, never cached.
     */
    fun enabled(context: Context): Boolean = context.resources.getBoolean(R.bool.qk_feature_special_quiz_enabled)
}
