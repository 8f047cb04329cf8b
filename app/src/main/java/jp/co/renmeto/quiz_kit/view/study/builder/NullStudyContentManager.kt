/*
 * A study content manager that does nothing, reachable only through its shared instance. Its image
 * resource is 0, its renderers get background id 0, and opening content has no effect.
 */
package jp.co.renmeto.quiz_kit.view.study.builder

import android.app.Activity
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.activity.ChallengeListTextImageCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

class NullStudyContentManager private constructor() : StudyContentManager("") {
    override fun createChallengeListCellRenderer(): QKViewModelCellRenderer {
        return ChallengeListTextImageCellRenderer(0)
    }

    override fun createDrillChallengeListCellRenderer(): QKViewModelCellRenderer {
        return ChallengeListTextImageCellRenderer(0)
    }

    override val imageResId: Int = 0

    override fun openStudyContent(quizCategory: QuizCategory, activity: Activity) {
        // do nothing
    }

    companion object {
        @JvmField
        val instance = NullStudyContentManager()
    }
}
