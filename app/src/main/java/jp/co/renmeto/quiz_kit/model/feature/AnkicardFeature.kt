package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * Flash cards (ankicard) in the subject-group menu.
 */
object AnkicardFeature {
    /**
     * Read from a boolean resource on each call, never cached.
     */
    fun enabled(context: Context): Boolean = context.resources.getBoolean(R.bool.qk_feature_ankicard_enabled)
}
