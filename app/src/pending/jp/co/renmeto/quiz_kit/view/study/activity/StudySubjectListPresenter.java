package jp.co.renmeto.quiz_kit.view.study.activity;

import androidx.compose.ui.graphics.p0_2;

import java.util.List;

import jp.co.renmeto.quiz_kit.R$drawable;

import kotlin.collections.CollectionsKt;

/**
 * Presenter whose list state is fixed in code. It always holds the same three cells and never
 * changes.
 */
public final class StudySubjectListPresenter implements StudyEventListener {

    /**
     * The first two cells carry a progress value and a count label, such as 0.7F with "29 / 100".
     * The third cell has neither, so its bar drawables are null too.
     */
    private final StudyListState listState = new StudyListState(
            CollectionsKt.listOf(
                    new CategoryListCell(
                            "1",
                            "書き（6級新出）",
                            0.7F,
                            "29 / 100",
                            p0_2.j(p0_2.b.a()),
                            R$drawable.qk_tmp_challenge_list_study_subject_cell_background,
                            R$drawable.qk_tmp_study_object_cell_bar_grey,
                            R$drawable.qk_tmp_study_object_cell_bar_red,
                            null),
                    new CategoryListCell(
                            "2",
                            "四字熟語",
                            0.4F,
                            "3 / 10",
                            p0_2.j(p0_2.b.a()),
                            R$drawable.qk_tmp_challenge_list_study_subject_cell_background,
                            R$drawable.qk_tmp_study_object_cell_bar_grey,
                            R$drawable.qk_tmp_study_object_cell_bar_red,
                            null),
                    new CategoryListCell(
                            "3",
                            "漢字一覧",
                            null,
                            null,
                            p0_2.j(p0_2.b.d()),
                            R$drawable.qk_tmp_challenge_list_study_subject_cell_background,
                            null,
                            null,
                            204,
                            null)
            ))
    ;

    @Override
    public StudyListState getListState() {
        return this.listState;
    }

    @Override
    public void onEvent(Object event) {
        // Event handling is delegated to the interface's default implementation.
        StudyEventListener.DefaultImpls.onEvent(this, event);
    }
}
