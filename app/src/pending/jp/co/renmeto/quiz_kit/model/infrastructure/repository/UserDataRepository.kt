package jp.co.renmeto.quiz_kit.model.infrastructure.repository

import jp.co.renmeto.quiz_kit.model.ankicard.Ankicard
import jp.co.renmeto.quiz_kit.model.challenge.survival.QuizCategorySurvival
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.AnkicardDataType

/**
 * Stores the selected course, ad-free state, ranking results per ID and ankicard data.
 */
interface UserDataRepository {

    var course: String

    val isEnableAdFree: Boolean

    fun saveRankingData(value: QuizCategorySurvival, id: String)
    /**
     * Returns null when nothing has been saved for that ID.
     */
    fun loadRankingData(id: String): QuizCategorySurvival?

    fun loadAnkicardData(): List<AnkicardDataType>

    fun saveAnkicard(ankicards: List<Ankicard>)
}
