/*
 * Only the subject id is written. Reading searches the subjects of every subject group in the
 * runtime model, in order, and first throws NoSuchElementException if none matches.
 */
package intents

import android.content.Intent
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.model.study.Subject

/**
 * Hands a subject to the screen it opens, by id.
 */
object SubjectIntents {
    private const val SUBJECT_ID = "subject_id"

    fun putSubject(intent: Intent, subject: Subject) {
        intent.putExtra(SUBJECT_ID, subject.id)
    }

    fun readSubject(intent: Intent): Subject {
        val id = intent.getStringExtra(SUBJECT_ID)
        return QuizRuntime.model.subjectGroups.flatMap { it.subjects }.first { it.id == id }
    }
}
