package gallery

import android.content.Intent
import intents.QuizCategoryIntentReader
import jp.co.renmeto.quiz_kit.model.common.GalleryDataSource
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * The gallery of the quiz category in the intent: all its questions, from the first; or, when the intent carries a
 * challenge's answers, the questions answered, each with how it was answered, from the one given.
 */
object GalleryDataSourceFactory {
    private const val QUESTION_IDS = "gallery_question_ids"
    private const val ANSWER_KINDS = "gallery_answer_kinds"
    private const val START_INDEX = "gallery_start_index"

    fun create(intent: Intent): GalleryDataSource {
        val quizCategory = QuizCategoryIntentReader.read(intent)
        val ids = intent.getStringArrayExtra(QUESTION_IDS)
            ?: return GalleryDataSource(quizCategory.gallery.name, quizCategory.qkStyle, quizCategory.quizzes.allQuestions, null)
        // getValue throws NoSuchElementException when an id is no longer among the category's
        // questions.
        val questions = quizCategory.quizzes.allQuestions.associateBy { it.id }
        return GalleryDataSource(
            quizCategory.gallery.name,
            quizCategory.qkStyle,
            ids.map { questions.getValue(it) },
            intent.getStringArrayExtra(ANSWER_KINDS)!!.map { AnswerKind.valueOf(it) },
            intent.getIntExtra(START_INDEX, 0),
        )
    }

    fun putUserAnswers(intent: Intent, userAnswers: List<UserAnswer>, startIndex: Int) {
        intent.putExtra(QUESTION_IDS, userAnswers.map { it.question.id }.toTypedArray())
        intent.putExtra(ANSWER_KINDS, userAnswers.map { it.answerKind.name }.toTypedArray())
        // create reads 0 when this extra is absent.
        intent.putExtra(START_INDEX, startIndex)
    }
}
