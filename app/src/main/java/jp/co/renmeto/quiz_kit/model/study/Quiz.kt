package jp.co.renmeto.quiz_kit.model.study

import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * A set of questions of a quiz category, played as one challenge. Whether the user cleared it is kept in the
 * app's preferences.
 */
open class Quiz(
    val quizCategory: QuizCategory,
    id: String,
    name: String,
    imageResID: Int = 0,
    private val loadQuestions: () -> List<Question> = { emptyList() },
) : StudyObject(id, name, imageResID) {
    // The loader runs once, on first access. A shuffled loader therefore keeps one order for this
    // Quiz's lifetime.
    val questions: List<Question> by lazy { loadQuestions() }

    var isCleared: Boolean
        get() = preferences().getBoolean(key(), false)
        set(value) = preferences().edit().putBoolean(key(), value).apply()

    // Keyed by id only, so Quiz objects with the same id share their cleared state.
    private fun key() = "quiz.$id.cleared"

    // Read on every access, not cached; writes use apply and are saved asynchronously.
    private fun preferences() = PreferenceManager.getDefaultSharedPreferences(QuizApplication.instance)
}
