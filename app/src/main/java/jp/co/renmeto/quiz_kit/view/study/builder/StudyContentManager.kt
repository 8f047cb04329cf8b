package jp.co.renmeto.quiz_kit.view.study.builder

import android.app.Activity
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

/**
 * Study content of a quiz category besides its quizzes, such as a glossary page: its cell and how it opens.
 */
abstract class StudyContentManager(val name: String) {
    /**
     * The null manager gives 0 here.
     */
    abstract val imageResId: Int

    /**
     * The challenge list and the drill challenge list each ask for their own renderer, so the two
     * lists may draw this cell differently.
     */
    abstract fun createChallengeListCellRenderer(): QKViewModelCellRenderer

    abstract fun createDrillChallengeListCellRenderer(): QKViewModelCellRenderer

    /**
     * May do nothing, as the null manager does.
     */
    abstract fun openStudyContent(quizCategory: QuizCategory, activity: Activity)
}
