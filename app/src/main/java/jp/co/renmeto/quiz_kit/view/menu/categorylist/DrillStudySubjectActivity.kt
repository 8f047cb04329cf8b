/*
 * Drill subject list that picks its layout by whether the first category has an image, and wraps
 * each category in a drill cell view model that shares the list's click locker.
 */
package jp.co.renmeto.quiz_kit.view.menu.categorylist

import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.viewmodel.DrillStudyViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.StudyCellViewModel

class DrillStudySubjectActivity : CategoryListActivity() {
    override fun getLayoutResID(): Int {
        // first() throws if the subject has no categories.
        val firstCategory = subject().quizCategories.first()
        return if (firstCategory.hasImage) {
            QuizRuntime.style.drillSubjectHasImageLayoutResID()
        } else {
            QuizRuntime.style.drillSubjectLayoutResID()
        }
    }

    override fun createViewModel(quizCategory: QuizCategory): StudyCellViewModel {
        return DrillStudyViewModel(quizCategory, clickLocker)
    }
}
