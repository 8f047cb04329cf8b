package jp.co.renmeto.quiz_kit.model.study

import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * The questions of a category the user bookmarked, kept in the app's preferences by question id.
 */
class QuizCategoryBookmarks(private val quizCategory: QuizCategory) {
    /**
     * One key per category id, so categories with the same id share bookmarks.
     */
    private val key = "bookmarks.${quizCategory.id}"

    /**
     * SharedPreferences' returned set must not be modified, so toggleIsBookmarked copies it before
     * changing it.
     */
    private fun ids(): Set<String> =
        PreferenceManager.getDefaultSharedPreferences(QuizApplication.instance).getStringSet(key, emptySet()) ?: emptySet()

    fun isBookmarked(question: Question): Boolean = question.id in ids()

    fun toggleIsBookmarked(question: Question) {
        val ids = ids().toMutableSet()
        // remove returns false when the id was absent, so the same call adds it; a second toggle
        // removes it again.
        if (!ids.remove(question.id)) {
            ids.add(question.id)
        }
        PreferenceManager.getDefaultSharedPreferences(QuizApplication.instance).edit().putStringSet(key, ids).apply()
    }

    /**
     * The bookmarked questions, in the category's order.
     */
    val questions: List<Question>
        get() = ids().let { ids -> quizCategory.quizzes.allQuestions.filter { it.id in ids } }

    /**
     * A quiz of the bookmarked questions.
     */
    val quiz: Quiz
        get() = Quiz(quizCategory, "${quizCategory.id}_bookmarks", "ブックマーク") { questions }
}
