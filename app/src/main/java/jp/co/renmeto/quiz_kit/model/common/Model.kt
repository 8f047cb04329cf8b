package jp.co.renmeto.quiz_kit.model.common

import android.content.Context
import jp.co.renmeto.quiz_kit.model.study.DataTable
import jp.co.renmeto.quiz_kit.model.study.HtmlMenuContent
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup

/**
 * The app's whole study content: its subject groups (data/subject_groups.csv: id, name) with their subjects,
 * and the HTML menu pages of each study object (data/html_menus.csv: study object id, title, path).
 */
class Model(context: Context, app: ApplicationInformation, subjects: List<Subject>) : StudyObject(app.id, app.name) {
    /**
     * Groups keep the row order of the file. A subject whose group ID matches no row belongs to no
     * group.
     */
    val subjectGroups: List<SubjectGroup> = DataTable.read(context, "${Subject.DATA_DIR}/subject_groups.csv").map { row ->
        SubjectGroup(row[0], row[1], subjects.filter { it.subjectGroupId == row[0] })
    }

    /**
     * Every quiz category of the app, group by group.
     */
    val quizCategories: List<QuizCategory>
        get() = subjectGroups.flatMap { it.subjects }.flatMap { it.quizCategories }

    /**
     * Read once, when the model is built. htmlMenuContentsFor filters this list on every call.
     */
    private val htmlMenuContents = DataTable.read(context, "${Subject.DATA_DIR}/html_menus.csv").map {
        HtmlMenuContent(it[0], it[1], it[2])
    }

    val hasStudySubjectGroup: Boolean
        get() = subjectGroups.isNotEmpty()

    /**
     * True when the app opens on a menu of its subject groups, rather than on a single group.
     */
    val hasStudyApp: Boolean
        get() = subjectGroups.size > 1

    /**
     * True when at least one group has a subject, even if other groups have none.
     */
    val hasStudySubject: Boolean
        get() = subjectGroups.any { it.subjects.isNotEmpty() }

    fun htmlMenuContentsFor(id: String): List<HtmlMenuContent> = htmlMenuContents.filter { it.studyObjectId == id }
}
