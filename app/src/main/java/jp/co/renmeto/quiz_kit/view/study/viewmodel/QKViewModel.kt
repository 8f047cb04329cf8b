package jp.co.renmeto.quiz_kit.view.study.viewmodel

import androidx.fragment.app.FragmentActivity

/**
 * A cell of a menu list: it makes the renderer that draws it, and acts when it is tapped.
 */
interface QKViewModel<T> {
    fun createRenderer(): QKViewModelCellRenderer

    /**
     * On a tap. StudyCellViewModel lets it act only while its click locker is free.
     */
    fun onSelect(activity: FragmentActivity)
}
