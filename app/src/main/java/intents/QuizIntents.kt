package intents

import android.content.Context
import android.content.Intent
import jp.co.renmeto.quiz_kit.model.study.Quiz

/**
 * Hands a quiz to the challenge screen: its category and its id among the category's quizzes.
 */
object QuizIntents {
    private const val QUIZ_ID = "quiz_id"

    fun putQuiz(intent: Intent, quiz: Quiz) {
        // The category is written too, because readQuiz searches only within it.
        QuizCategoryIntentReader.putQuizCategory(intent, quiz.quizCategory)
        intent.putExtra(QUIZ_ID, quiz.id)
    }

    fun readQuiz(context: Context, intent: Intent?): Quiz {
        val quizCategory = QuizCategoryIntentReader.read(intent!!)
        val id = intent.getStringExtra(QUIZ_ID)
        val quizzes = quizCategory.quizzes
        // Searched in this order, so the first list holding the id wins. Throws
        // NoSuchElementException when none does.
        return (quizzes.loadedQuizzes + quizzes.specialQuiz + quizCategory.bookmarks.quiz + quizzes.nullQuiz).first { it.id == id }
    }
}
