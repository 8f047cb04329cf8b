/*
 * Only the subject group's id goes into the intent, and reading looks it up again in the runtime
 * model. An absent or unknown id makes first throw NoSuchElementException.
 */
package extras

import android.content.Intent
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup

/**
 * Hands study objects to the screens they open, by id.
 */
object IntentExtras {
    private const val SUBJECT_GROUP_ID = "subject_group_id"

    fun putSubjectGroup(intent: Intent, subjectGroup: SubjectGroup) {
        intent.putExtra(SUBJECT_GROUP_ID, subjectGroup.id)
    }

    fun getSubjectGroup(intent: Intent): SubjectGroup {
        val id = intent.getStringExtra(SUBJECT_GROUP_ID)
        return QuizRuntime.model.subjectGroups.first { it.id == id }
    }
}
