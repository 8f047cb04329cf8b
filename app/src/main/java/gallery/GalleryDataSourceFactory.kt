package gallery

import android.content.Intent
import intents.QuizCategoryIntentReader
import jp.co.renmeto.quiz_kit.model.common.GalleryDataSource

/**
 * The gallery of the quiz category in the intent: all its questions, from the first.
 */
object GalleryDataSourceFactory {
    fun create(intent: Intent): GalleryDataSource {
        val quizCategory = QuizCategoryIntentReader.read(intent)
        return GalleryDataSource(quizCategory.gallery.name, quizCategory.qkStyle, quizCategory.quizzes.allQuestions, null)
    }
}
