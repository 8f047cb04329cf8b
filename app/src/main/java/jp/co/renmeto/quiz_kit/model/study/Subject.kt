package jp.co.renmeto.quiz_kit.model.study

import android.content.Context

/**
 * A subject of a subject group, holding its quiz categories.
 */
class Subject(
    id: String,
    name: String,
    val subjectGroupId: String,
    val quizCategories: List<QuizCategory>,
) : StudyObject(id, name) {
    val firstQuizCategory: QuizCategory
        get() = quizCategories.first()

    companion object {
        const val DATA_DIR = "data"

        /**
         * The subjects of data/subjects.csv (id, subject group id, name) in file order, each with its quiz
         * categories from data/quiz_categories.csv.
         */
        fun createSubjects(context: Context, appId: String): List<Subject> {
            // Categories are read once and shared out; a subject whose id no category names gets
            // an empty list.
            val categories = DataTable.read(context, "$DATA_DIR/quiz_categories.csv").map { QuizCategory(it) }
            return DataTable.read(context, "$DATA_DIR/subjects.csv").map { row ->
                val subjectCategories = categories.filter { it.subjectId == row[0] }
                // The name is field 2 and the group id field 1 of subjects.csv.
                subjectCategories.forEach { it.subjectName = row[2] }
                Subject(row[0], row[2], row[1], subjectCategories)
            }
        }
    }
}
