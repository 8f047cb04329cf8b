package jp.co.renmeto.quiz_kit.view.study.activity

/**
 * The cells of a study list screen.
 */
class StudyListState(val list: List<CategoryListCell>)
