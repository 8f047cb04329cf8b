package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl

/**
 * Survival mode: questions until the first mistake, with a ranking.
 */
object SurvivalModeFeature {
    /**
     * A fresh gateway each call, so the game-mode flag is reread.
     */
    fun enabled(context: Context): Boolean = ResourceGatewayImpl(context.resources).survival
}
