package jp.co.renmeto.quiz_kit.view.study.activity

/**
 * The cells of a subject list screen.
 */
class SubjectListModel(val cells: List<SubjectListCell>)
