package jp.co.renmeto.quiz_kit.model.entity.data

/**
 * One stored survival-mode score of a quiz category.
 */
data class RankingScore(val categoryId: String, val maruCount: Int, val userAnswersCount: Int, val point: Long)
