package jp.co.renmeto.quiz_kit.model.common

import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.style.QKStyle

/**
 * The questions a gallery pages through, one at a time, with how each was answered when it comes from a
 * challenge's results.
 */
class GalleryDataSource(
    val name: String,
    val qkStyle: QKStyle,
    private val questions: List<Question>,
    private val answerKinds: List<AnswerKind>?,
    startIndex: Int = 0,
) {
    /**
     * startIndex is not checked; it must lie within questions.
     */
    private var index = startIndex

    val currentQuestion: Question
        get() = questions[index]

    val isShowAnswerKind: Boolean
        get() = answerKinds != null

    /**
     * Null when no answer kinds were given, or when there are fewer of them than questions.
     */
    val currentAnswerKind: AnswerKind?
        get() = answerKinds?.getOrNull(index)

    fun hasNextQuestion(): Boolean = index < questions.size - 1

    fun hasPrevQuestion(): Boolean = index > 0

    fun nextQuestion() {
        // Stops at the last question instead of wrapping round; prevQuestion stops at the first.
        if (hasNextQuestion()) index++
    }

    fun prevQuestion() {
        if (hasPrevQuestion()) index--
    }
}
