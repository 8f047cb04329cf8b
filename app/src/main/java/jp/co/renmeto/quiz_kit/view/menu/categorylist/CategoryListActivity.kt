/*
 * Builds a subject's menu from the subject read from the intent. There is one cell per quiz
 * category, each made by the subclass's createViewModel; the subject's name is the title and its
 * id the tracking parameter.
 */
package jp.co.renmeto.quiz_kit.view.menu.categorylist

import android.os.Bundle
import intents.SubjectIntents
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.view.study.activity.StudyActivity
import jp.co.renmeto.quiz_kit.view.study.viewmodel.StudyCellViewModel

/**
 * A subject's menu: one cell per quiz category.
 */
abstract class CategoryListActivity : StudyActivity() {
    private lateinit var subject: Subject

    protected fun subject(): Subject = subject

    /**
     * getScreenNameParam, onCreate and buildCells all read subject, which stays uninitialised
     * until this runs.
     */
    override fun setObjectsOnCreate() {
        subject = SubjectIntents.readSubject(intent)
    }

    override fun getPageName(): String = "subjects"

    override fun getScreenNameParam(): String = subject.id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = subject.name
    }

    override fun buildCells(): List<StudyCellViewModel> = subject.quizCategories.map { createViewModel(it) }

    abstract fun createViewModel(quizCategory: QuizCategory): StudyCellViewModel
}
