package jp.co.renmeto.quiz_kit.model.study

import helper.NoteHelper
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.style.QKStyle

/**
 * A category of quizzes in a subject, from a row of data/quiz_categories.csv: id, subject id, name, the kind of
 * challenge (its builder's class name), question type, questions per quiz, question class, flags (bookmarks,
 * special, daimon, joined with |), study contents (entries like GlossaryHTML;用語集;file.html, joined with |),
 * and the share of cleared quizzes that earns the award certificate (blank for none).
 */
open class QuizCategory(row: Array<String>) : StudyObject(row[0], row[2]) {
    val subjectId: String = row[1]

    /**
     * The simple class name of the challenge builder under view.challenge.builder.
     */
    val challengeKind: String = NoteHelper.csvField(row, 3)

    val questionType: QuestionType = QuestionType.fromName(NoteHelper.csvField(row, 4))

    val questionsPerQuiz: Int = NoteHelper.csvField(row, 5).toIntOrNull() ?: 10

    val questionClass: String = NoteHelper.csvField(row, 6)

    private val flags = NoteHelper.csvField(row, 7).split("|")

    val isBookmarksEnabled: Boolean = "bookmarks" in flags
    val isSpecialQuizEnabled: Boolean = "special" in flags
    val isDaimon: Boolean = "daimon" in flags

    val studyContentDefinitions: List<String> = NoteHelper.csvField(row, 8).split("|").filter { it.isNotBlank() }

    val awardCertifiacate: AwardCertificate? =
        NoteHelper.csvField(row, 9).toIntOrNull()?.let { AwardCertificate(this, it) }

    val qkStyle: QKStyle = QKStyle(R.color.colorPrimary)

    val quizzes: QuizContainer by lazy { QuizContainer(this) }

    val bookmarks: QuizCategoryBookmarks by lazy { QuizCategoryBookmarks(this) }

    /**
     * The subject's name, set when the subject is built.
     */
    var subjectName: String = ""
        internal set
}
