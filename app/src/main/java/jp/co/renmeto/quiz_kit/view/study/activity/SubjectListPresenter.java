/*
 * Presenter contract that exposes a SubjectListModel state and takes a SubjectListCell callback.
 */
package jp.co.renmeto.quiz_kit.view.study.activity;

public interface SubjectListPresenter {
    SubjectListModel getState();

    void setCallback(SubjectListCell cell);
}
