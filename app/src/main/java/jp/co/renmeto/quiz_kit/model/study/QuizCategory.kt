package jp.co.renmeto.quiz_kit.model.study

/**
 * A category of quizzes in a subject, from a row of data/quiz_categories.csv: id, subject id, name.
 */
open class QuizCategory(row: Array<String>) : StudyObject(row[0], row[2]) {
    val subjectId: String = row[1]
}
