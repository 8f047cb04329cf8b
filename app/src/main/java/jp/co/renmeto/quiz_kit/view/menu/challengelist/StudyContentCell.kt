/*
 * Wraps a StudyContentManager as a cell in a category's list. The manager's name serves as both
 * the item's id and its label, and its image and renderer come from the manager. A tap hands the
 * category to the manager to open.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.builder.StudyContentManager
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.StudyCellViewModel

/**
 * A study content of the category, such as its glossary; a tap opens it.
 */
class StudyContentCell(
    private val quizCategory: QuizCategory,
    private val studyContentManager: StudyContentManager,
    clickLocker: ClickLocker,
) : StudyCellViewModel(clickLocker) {
    /**
     * The getter builds a new StudyObject on each read.
     */
    override val item: Any?
        get() = StudyObject(studyContentManager.name, studyContentManager.name, studyContentManager.imageResId)

    override fun createRenderer(): QKViewModelCellRenderer = studyContentManager.createDrillChallengeListCellRenderer()

    override fun select(activity: FragmentActivity) {
        studyContentManager.openStudyContent(quizCategory, activity)
    }
}
