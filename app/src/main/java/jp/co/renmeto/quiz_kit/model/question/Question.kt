package jp.co.renmeto.quiz_kit.model.question

import helper.NoteHelper
import jp.co.renmeto.quiz_kit.model.study.QuizCategory

/**
 * A question, from a row of its category's data/questions/<category id>.csv: id, description, explanation,
 * description 2, answer, four choices, four choice images, and the four choices' answer kinds (MARU,
 * SANKAKU or BATSU; a blank kind is MARU for the choice equal to the answer, else BATSU). Kinds of question
 * read more fields (kanji writing: 36 to 40).
 */
open class Question(val quizCategory: QuizCategory, csvArray: Array<String>) {
    val id: String = NoteHelper.csvField(csvArray, 0)
    val description: String = NoteHelper.csvField(csvArray, 1)
    /**
     * Field 3 is description 2 and field 2 the explanation, so fields are not read in column
     * order.
     */
    val description2: String = NoteHelper.csvField(csvArray, 3)
    val answer: String = NoteHelper.csvField(csvArray, 4)

    private val explanation: String = NoteHelper.csvField(csvArray, 2)

    open val answerExplanation: String
        get() = explanation

    /**
     * The choices given, in order; blank slots are left out.
     */
    val choices: List<String> = (5..8).map { NoteHelper.csvField(csvArray, it) }.filter { it.isNotBlank() }

    /**
     * One path is read per kept choice, from field 9 on. Paths therefore pair with choices by list
     * position, not by original slot.
     */
    val choiceImagePaths: List<String> = (9 until 9 + choices.size).map { NoteHelper.csvField(csvArray, it) }

    /**
     * Kinds are read from 13 + i, with i the position in the filtered choices, for example field
     * 13 for the first kept choice.
     */
    val answerKinds: List<AnswerKind> = choices.mapIndexed { i, choice ->
        AnswerKind.fromName(NoteHelper.csvField(csvArray, 13 + i))
            ?: if (choice == answer) AnswerKind.MARU else AnswerKind.BATSU
    }

    /**
     * Open so that kinds of question can show other text in the player.
     */
    open val playerTitle: String
        get() = description

    open val playerSubtitle: String
        get() = answer

    val questionType: QuestionType
        get() = quizCategory.questionType

    val isBookmarked: Boolean
        get() = quizCategory.bookmarks.isBookmarked(this)

    /**
     * Where the question comes from, such as "読み / 小学校の漢字".
     */
    fun buildQuestionCategoryString(): String = quizCategory.subjectName + " / " + quizCategory.name
}
