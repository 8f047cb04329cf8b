/*
 * Provides a StudyEventListener's list state as three fixed category cells. Nothing here reads the
 * quiz model, so the list never changes as quizzes are cleared.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import androidx.compose.ui.graphics.Color

import jp.co.renmeto.quiz_kit.R

/**
 * The presenter keeps no other state and has no methods of its own.
 */
class StudySubjectListPresenter : StudyEventListener {

    /**
     * Built once when the presenter is made. The first two cells carry a fraction, a count text
     * and two bar drawables; the third passes null for all four and uses light grey text.
     */
    override val listState: StudyListState = StudyListState(
            listOf(
                    CategoryListCell(
                            "1",
                            "書き（6級新出）",
                            0.7F,
                            "29 / 100",
                            Color.Black,
                            R.drawable.qk_tmp_challenge_list_study_subject_cell_background,
                            R.drawable.qk_tmp_study_object_cell_bar_grey,
                            R.drawable.qk_tmp_study_object_cell_bar_red),
                    CategoryListCell(
                            "2",
                            "四字熟語",
                            0.4F,
                            "3 / 10",
                            Color.Black,
                            R.drawable.qk_tmp_challenge_list_study_subject_cell_background,
                            R.drawable.qk_tmp_study_object_cell_bar_grey,
                            R.drawable.qk_tmp_study_object_cell_bar_red),
                    CategoryListCell(
                            "3",
                            "漢字一覧",
                            null,
                            null,
                            Color.LightGray,
                            R.drawable.qk_tmp_challenge_list_study_subject_cell_background,
                            null,
                            null)
            ))
}
