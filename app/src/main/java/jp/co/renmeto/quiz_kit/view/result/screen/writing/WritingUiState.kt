/*
 * Immutable snapshot of everything the writing result screen shows, built once by
 * WritingResultViewModel.
 */
package jp.co.renmeto.quiz_kit.view.result.screen.writing

data class UIState(
    val question: String,
    val yourAnswer: String,
    val perspectives: List<Perspective>,
    val totalScore: String,
    val reason: String,
    val modelAnswer: List<ModelAnswer>,
) {
    /**
     * One scored perspective: title and explanation come from a fixed list, while score and reason
     * come from the scoring result.
     */
    data class Perspective(
        val title: String,
        val explanation: String,
        val score: String, // display value like "4/4"
        val reason: String,
        val isFullScore: Boolean,
    )
    data class ModelAnswer(
        val explanation: String,
        val english: String,
        val japanese: String,
    )
}
