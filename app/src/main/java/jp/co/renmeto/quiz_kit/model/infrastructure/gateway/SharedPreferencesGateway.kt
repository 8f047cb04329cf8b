/*
 * Declares get and set pairs for ranking scores, flash-card statuses, the selected course and
 * purchased products. Each setter takes a whole list or value rather than one item.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

import jp.co.renmeto.quiz_kit.model.entity.data.BillingPurchase
import jp.co.renmeto.quiz_kit.model.entity.data.RankingScore

/**
 * The user's data kept in the app's preferences.
 */
interface SharedPreferencesGateway {
    fun getRankingScores(): List<RankingScore>
    fun setRankingScores(value: List<RankingScore>)
    fun getAnkicardTable(): List<AnkicardDataType>
    fun setAnkicardTable(value: List<AnkicardDataType>)
    /**
     * The course is nullable both when read and when written.
     */
    fun getCourse(): String?
    fun setCourse(value: String?)
    fun getPurchasedProducts(): List<BillingPurchase>
    fun setPurchasedProducts(value: List<BillingPurchase>)
}
