/*
 * Only the category id is written, and reading finds it among the runtime model's quiz categories,
 * so that model must already be loaded. An id with no match makes first throw
 * NoSuchElementException.
 */
package intents

import android.content.Intent
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.model.study.QuizCategory

/**
 * Hands a quiz category to the screen it opens, by id.
 */
object QuizCategoryIntentReader {
    private const val QUIZ_CATEGORY_ID = "quiz_category_id"

    fun putQuizCategory(intent: Intent, quizCategory: QuizCategory) {
        intent.putExtra(QUIZ_CATEGORY_ID, quizCategory.id)
    }

    fun read(intent: Intent): QuizCategory {
        val id = intent.getStringExtra(QUIZ_CATEGORY_ID)
        return QuizRuntime.model.quizCategories.first { it.id == id }
    }
}
