package userinput

import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * What the player keys in for a question: one field for each part of the answer (the answer's parts are joined by
 * ","), keyed one at a time. "←" and "→" move between the fields, "C" clears the one being keyed, "決定" decides the
 * input, and any other key is added to the field.
 */
class UserInput(question: Question) {
    /**
     * Example: answer "a, b" gives fields ["a", "b"]. An empty answer still gives one empty field,
     * so cursor always has a field to index.
     */
    private val fields: List<String> = question.answer.split(",").map { it.trim() }
    private val values = MutableList(fields.size) { "" }
    private var decided = false

    /**
     * The field being keyed.
     */
    var cursor = 0
        private set

    fun answerFields(): List<String> = fields

    /**
     * What was keyed in each field.
     */
    fun values(): List<String> = values

    fun input(token: String) {
        // The cursor stays within 0..fields.size - 1. The key words "←", "→", "C" and "決定" can
        // never be added to a field as text.
        when (token) {
            "←" -> cursor = (cursor - 1).coerceAtLeast(0)
            "→" -> cursor = (cursor + 1).coerceAtMost(fields.size - 1)
            "C" -> values[cursor] = ""
            "決定" -> decided = true
            else -> values[cursor] += token
        }
    }

    /**
     * Once decided, it stays decided. No key undoes it.
     */
    fun isDecided(): Boolean = decided

    fun answer(): String = values.joinToString(",")

    /**
     * Every field as the answer's part, spaces aside.
     */
    fun isCorrect(): Boolean = values.map { it.replace(" ", "") } == fields.map { it.replace(" ", "") }
}
