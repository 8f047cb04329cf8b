package jp.co.renmeto.quiz_kit.model.challenge.survival

/**
 * One survival-mode run: right answers, answers given and points.
 */
data class SurvivalRanking(val maruCount: Int, val userAnswersCount: Int, val point: Long)
