package jp.co.renmeto.quiz_kit.model.study

import helper.NoteHelper
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.view.study.builder.HTMLStudyContentManager
import jp.co.renmeto.quiz_kit.view.study.builder.StudyContentManager
import jp.co.renmeto.quiz_kit.view.challenge.builder.ChallengeActivityBuilderInterface

/**
 * A category of quizzes in a subject, from a row of data/quiz_categories.csv: id, subject id, name, the kind of
 * challenge (its builder's class name), question type, questions per quiz, question class, flags (bookmarks,
 * special, daimon, joined with |), study contents (entries like GlossaryHTML;用語集;file.html, joined with |),
 * the share of cleared quizzes that earns the award certificate (blank for none), and the seconds given to
 * answer each question (blank for no limit).
 */
open class QuizCategory(row: Array<String>) : StudyObject(row[0], row[2]) {
    /**
     * Fields 0 to 2 are indexed directly, so a row with fewer than three fields throws. Later
     * fields go through NoteHelper.csvField.
     */
    val subjectId: String = row[1]

    /**
     * The simple class name of the challenge builder under view.challenge.builder.
     */
    val challengeKind: String = NoteHelper.csvField(row, 3)

    val questionType: QuestionType = QuestionType.fromName(NoteHelper.csvField(row, 4))

    /**
     * A blank or non-numeric value gives 10 questions per quiz.
     */
    val questionsPerQuiz: Int = NoteHelper.csvField(row, 5).toIntOrNull() ?: 10

    val questionClass: String = NoteHelper.csvField(row, 6)

    /**
     * A blank field splits to one empty entry, which matches none of the flags below.
     */
    private val flags = NoteHelper.csvField(row, 7).split("|")

    val isBookmarksEnabled: Boolean = "bookmarks" in flags
    val isSpecialQuizEnabled: Boolean = "special" in flags
    val isDaimon: Boolean = "daimon" in flags

    val studyContentManagers: List<StudyContentManager> = NoteHelper.csvField(row, 8).split("|").filter { it.isNotBlank() }
        .map { HTMLStudyContentManager.makeHTMLStudyContentManagerFrom(it) }

    /**
     * A blank or non-numeric share gives null: the category has no award certificate.
     */
    val awardCertifiacate: AwardCertificate? =
        NoteHelper.csvField(row, 9).toIntOrNull()?.let { AwardCertificate(this, it) }

    /**
     * The time to answer each question, in milliseconds; 0 for no limit.
     */
    val challengeTime: Int = (NoteHelper.csvField(row, 10).toIntOrNull() ?: 0) * 1000

    /**
     * Every category gets the same primary colour.
     */
    val qkStyle: QKStyle = QKStyle(R.color.colorPrimary)

    val quizzes: QuizContainer by lazy { QuizContainer(this) }

    val bookmarks: QuizCategoryBookmarks by lazy { QuizCategoryBookmarks(this) }

    val gallery: QuizCategoryGallery by lazy { QuizCategoryGallery(this) }

    /**
     * A new builder of the category's kind of challenge, or null when no builder has that name.
     */
    fun getChallengeActivityBuilder(): ChallengeActivityBuilderInterface? =
        runCatching {
            // The builder must live in the interface's package and have a no-argument constructor.
            // A missing class, a missing constructor or a failed cast all give null.
            Class.forName(ChallengeActivityBuilderInterface::class.java.name.substringBeforeLast('.') + "." + challengeKind)
                .getDeclaredConstructor().newInstance() as ChallengeActivityBuilderInterface
        }.getOrNull()

    /**
     * The subject's name, set when the subject is built.
     */
    var subjectName: String = ""
        /**
         * Set by Subject.createSubjects. A category no subject claims keeps "".
         */
        internal set
}
