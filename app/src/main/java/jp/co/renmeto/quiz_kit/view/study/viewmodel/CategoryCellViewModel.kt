/*
 * Base of the subject-group menu cells: a tap runs select, then onItemSelected, then openSubject,
 * which does nothing by default, so a subclass must override one of them to act.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.study.QuizCategoryGallery
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

/**
 * A cell of a subject-group menu: a subject, which a tap opens, or a gallery.
 */
abstract class CategoryCellViewModel(clickLocker: ClickLocker) : StudyCellViewModel(clickLocker) {
    open val model: Any? = null

    open val gallery: QuizCategoryGallery? = null

    /**
     * Prefers model when it is a StudyObject; otherwise it uses the gallery's quiz category, and
     * it is null when neither is set.
     */
    override val item: Any?
        get() = (model as? StudyObject) ?: gallery?.quizCategory

    /**
     * Nothing here unlocks the click locker, so after a tap the list ignores further taps until
     * the screen unlocks it.
     */
    override fun select(activity: FragmentActivity) {
        onItemSelected(activity)
    }

    open fun onItemSelected(activity: FragmentActivity) {
        openSubject(activity)
    }

    open fun openSubject(activity: FragmentActivity) {
    }
}
