/*
 * Keeps the user's data in shared preferences through the gateway: the course, an ad-free flag
 * derived from purchased products, the flashcard status table and the survival ranking scores.
 * Scores for every category sit in one flat list, each tagged with its category id. Loading
 * filters that list by id into a QuizCategorySurvival, and saving rewrites the whole list with
 * that id's entries replaced. No method here calls the internal storage gateway it holds.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.repository

import jp.co.renmeto.quiz_kit.model.ankicard.Ankicard
import jp.co.renmeto.quiz_kit.model.challenge.survival.QuizCategorySurvival
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalRanking
import jp.co.renmeto.quiz_kit.model.entity.data.RankingScore
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.AnkicardDataType
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.InternalStorageGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.InternalStorageGatewayImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.SharedPreferencesGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.SharedPreferencesGatewayImpl

/**
 * UserDataRepositoryの中核実装
 */
class UserDataRepositoryImpl(
    private val internalStorageGateway: InternalStorageGateway = InternalStorageGatewayImpl.shared,
    private val sharedPreferencesGateway: SharedPreferencesGateway = SharedPreferencesGatewayImpl.shared,
): UserDataRepository {

    companion object {

        /**
         * シングルトンインスタンス
         *
         * Kotlin's lazy is synchronized by default, so the first access from any thread builds the
         * one shared instance with the default gateways.
         */
        val shared: UserDataRepository by lazy { UserDataRepositoryImpl() }
    }

    /**
     * 学年
     */
    override fun getCourse(): String? = sharedPreferencesGateway.getCourse()

    /**
     * 広告非表示
     */
    override fun isEnableAdFree(): Boolean {
        val purchasedProducts = sharedPreferencesGateway.getPurchasedProducts()

        // Product IDs that fromValue does not map to a BillingProductType are dropped, so with no
        // purchases, or only unknown ones, the result is false.
        return purchasedProducts.mapNotNull {
            BillingProductType.fromValue(it.productID)
        }.any { it.hasAdFreeFunction }
    }

    /**
     * 暗記カードデータのロード
     */
    override fun loadAnkicardData(): List<AnkicardDataType> {
        return sharedPreferencesGateway.getAnkicardTable()
    }

    /**
     * ランキングデータのロード
     */
    override fun loadRankingData(id: String): QuizCategorySurvival? {
        // Scores keep their stored order when turned into SurvivalRanking entries.
        val rankingScores = sharedPreferencesGateway.getRankingScores().filter { it.categoryId == id }
        val rankings = rankingScores.map { SurvivalRanking(it.maruCount, it.userAnswersCount, it.point) }.toMutableList()

        // A category with no stored scores gives null, not an empty category.
        if (rankings.isEmpty()) {
            return null
        }

        val category = QuizCategorySurvival()
        category.mRankings = rankings

        return category
    }

    /**
     * 暗記カードのセーブ
     */
    override fun saveAnkicard(ankicards: List<Ankicard>) {
        // Only each card's id and status are persisted.
        val ankicardDatas = ankicards.map { AnkicardDataType(it.id, it.status) }
        sharedPreferencesGateway.setAnkicardTable(ankicardDatas)
    }

    /**
     * ランキングデータのセーブ
     */
    override fun saveRankingData(value: QuizCategorySurvival?, id: String) {
        // Every existing entry for this id is removed before the new ones are appended, so a null
        // value clears the category; with A holding 2 scores and B 1, saving 3 rankings for B
        // stores 2 + 3 = 5 entries.
        val rankingData = sharedPreferencesGateway.getRankingScores().filter { id != it.categoryId }.toMutableList()

        if (value != null) {
            rankingData.addAll(value.getRankings().map { RankingScore(id, it.maruCount, it.userAnswersCount, it.point) })
        }

        sharedPreferencesGateway.setRankingScores(rankingData)
    }

    /**
     * 学年
     */
    override fun setCourse(value: String?) {
        sharedPreferencesGateway.setCourse(value)
    }
}
