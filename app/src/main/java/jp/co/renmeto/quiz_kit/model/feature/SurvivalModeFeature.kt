package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * Survival mode: questions until the first mistake, with a ranking.
 */
object SurvivalModeFeature {
    fun enabled(context: Context): Boolean = context.resources.getBoolean(R.bool.qk_feature_game_mode_enabled)
}
