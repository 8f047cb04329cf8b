package jp.co.renmeto.quiz_kit.model.study

/**
 * A group of subjects, one cell of the top menu.
 */
class SubjectGroup(id: String, name: String, val subjects: List<Subject>) : StudyObject(id, name)
