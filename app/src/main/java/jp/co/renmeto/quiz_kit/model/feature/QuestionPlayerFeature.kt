package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * The question player: a category's questions read through one after another.
 */
object QuestionPlayerFeature {
    /**
     * Read from a boolean resource on each call, never cached.
     */
    fun enabled(context: Context): Boolean = context.resources.getBoolean(R.bool.qk_feature_question_player_enabled)
}
