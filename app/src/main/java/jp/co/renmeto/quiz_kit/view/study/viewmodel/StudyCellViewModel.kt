package jp.co.renmeto.quiz_kit.view.study.viewmodel

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

/**
 * A menu cell showing one item. A tap is taken only while the click locker is free, and locks it until the
 * screen comes back to the front.
 */
abstract class StudyCellViewModel(val clickLocker: ClickLocker) : QKViewModel<Any?> {
    open val item: Any? = null

    override fun onSelect(activity: FragmentActivity) {
        if (clickLocker.lock()) {
            select(activity)
        }
    }

    protected abstract fun select(activity: FragmentActivity)
}
