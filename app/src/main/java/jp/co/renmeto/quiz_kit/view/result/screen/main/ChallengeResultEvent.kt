/*
 * Lists the result screen's possible actions; two carry data, and the other four are singletons
 * without state.
 */
package jp.co.renmeto.quiz_kit.view.result.screen.main

import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.service.common.ChallengeService

/**
 * Each subclass is one destination from the result screen, handled exhaustively by
 * ChallengeResultNavigator.navigate.
 */
sealed class ChallengeResultEvent {
    /**
     * failed may be null, in which case a link that cannot be opened does nothing.
     */
    data class Deeplink(val question: Question, val failed: (() -> Unit)?) : ChallengeResultEvent()
    data class Gallery(val challenge: ChallengeService, val question: Question) : ChallengeResultEvent()
    data object Top : ChallengeResultEvent()
    data object Retry : ChallengeResultEvent()
    data object Next : ChallengeResultEvent()
    data object Store : ChallengeResultEvent()
}
