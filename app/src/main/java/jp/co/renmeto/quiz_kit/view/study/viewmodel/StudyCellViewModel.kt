package jp.co.renmeto.quiz_kit.view.study.viewmodel

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

/**
 * A menu cell showing one item. A tap is taken only while the click locker is free, and locks it until the
 * screen comes back to the front.
 */
abstract class StudyCellViewModel(val clickLocker: ClickLocker) : QKViewModel<Any?> {
    /**
     * The quiz the cell stands for, if any.
     */
    open val quiz: Quiz? = null

    /**
     * What the cell shows; its quiz by default.
     */
    open val item: Any?
        get() = quiz

    /**
     * A tap while the locker is held is dropped, so a second tap during the first one's action
     * does nothing.
     */
    override fun onSelect(activity: FragmentActivity) {
        if (clickLocker.lock()) {
            select(activity)
        }
    }

    /**
     * A cell that opens no new screen must unlock itself, as the ad cells and the ranking dialog
     * do.
     */
    protected abstract fun select(activity: FragmentActivity)
}
