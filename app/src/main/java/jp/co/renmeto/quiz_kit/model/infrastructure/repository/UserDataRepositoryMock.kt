/*
 * Implements UserDataRepository without any storage: only the course round-trips through a field,
 * loads return an empty list or null, and both saves discard their input.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.repository

import jp.co.renmeto.quiz_kit.model.ankicard.Ankicard
import jp.co.renmeto.quiz_kit.model.challenge.survival.QuizCategorySurvival
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.AnkicardDataType

/**
 * UserDataRepositoryのモック
 */
class UserDataRepositoryMock(): UserDataRepository {

    private var course: String? = null
    /**
     * Nothing assigns this field, so isEnableAdFree stays false.
     */
    private var isEnableAdFree = false

    /**
     * 学年
     */
    override fun getCourse(): String? = course

    /**
     * 広告非表示
     */
    override fun isEnableAdFree(): Boolean = isEnableAdFree

    /**
     * 暗記カードデータのロード
     */
    override fun loadAnkicardData(): List<AnkicardDataType> {
        return emptyList()
    }

    /**
     * ランキングデータのロード
     */
    override fun loadRankingData(id: String): QuizCategorySurvival? {
        return null
    }

    /**
     * 暗記カードのセーブ
     */
    override fun saveAnkicard(ankicards: List<Ankicard>) {
    }

    /**
     * ランキングデータのセーブ
     */
    override fun saveRankingData(value: QuizCategorySurvival?, id: String) {
    }

    /**
     * 学年
     */
    override fun setCourse(course: String?) {
        this.course = course
    }
}
