package jp.co.renmeto.quiz_kit.model.study

import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.model.question.EikaiwaTeibanQuestion
import jp.co.renmeto.quiz_kit.model.question.KanjiKakiQuestion
import jp.co.renmeto.quiz_kit.model.question.KanjiYomiQuestion
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * The quizzes of a category: its questions (data/questions/<category id>.csv) cut into quizzes of
 * questionsPerQuiz each, a special quiz of all of them in random order, and the null quiz of cells that
 * stand for no quiz.
 */
class QuizContainer(private val quizCategory: QuizCategory) {
    val allQuestions: List<Question> by lazy {
        // The file is read on first access only, and its rows map to questions in file order.
        DataTable.read(QuizApplication.instance, "${Subject.DATA_DIR}/questions/${quizCategory.id}.csv").map {
            createQuestion(quizCategory, it)
        }
    }

    val loadedQuizzes: List<Quiz> by lazy {
        // chunked needs questionsPerQuiz of at least 1; 0 or less throws. For example, 25
        // questions at 10 per quiz gives quizzes _1, _2 and _3 of 10, 10 and 5.
        allQuestions.indices.chunked(quizCategory.questionsPerQuiz).mapIndexed { i, indices ->
            Quiz(quizCategory, "${quizCategory.id}_${i + 1}", "第${i + 1}回") { indices.map { allQuestions[it] } }
        }
    }

    val specialQuiz: Quiz by lazy {
        // The shuffle runs when this quiz's questions are first read, then its order stays fixed
        // while the container lives.
        Quiz(quizCategory, "${quizCategory.id}_special", "ランダム出題") { allQuestions.shuffled() }
    }

    /**
     * No loader is given, so this quiz has no questions.
     */
    val nullQuiz: Quiz by lazy { Quiz(quizCategory, "${quizCategory.id}_null", quizCategory.name) }

    /**
     * The share of the quizzes the user cleared, 0 to 1.
     */
    val clearedRatio: Float
        get() = if (loadedQuizzes.isEmpty()) 0f else loadedQuizzes.count { it.isCleared }.toFloat() / loadedQuizzes.size

    companion object {
        /**
         * The question of the category's question class.
         */
        fun createQuestion(quizCategory: QuizCategory, row: Array<String>): Question = when (quizCategory.questionClass) {
            "KanjiKakiQuestion" -> KanjiKakiQuestion(quizCategory, row)
            "KanjiYomiQuestion" -> KanjiYomiQuestion(quizCategory, row)
            "EikaiwaTeibanQuestion" -> EikaiwaTeibanQuestion(quizCategory, row)
            else -> Question(quizCategory, row)
        }
    }
}
