package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Draws a kind of cell: makes its view once, then binds a cell's values to it.
 */
interface QKViewModelCellRenderer {
    fun createView(parent: ViewGroup, inflater: LayoutInflater): View

    /**
     * Called again for each cell that reuses the view, so it must set every value it shows.
     */
    fun bindViewModel(view: View, viewModel: StudyCellViewModel, position: Int)

    /**
     * Shrinks the tapped cell a little and back, then calls onEnd.
     */
    fun animateSelection(view: View, viewModel: QKViewModel<*>, position: Int, onEnd: () -> Unit) {
        // Each half takes 100 ms, so onEnd runs about 200 ms after the tap, with the view back at
        // full size.
        view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(100).withEndAction(onEnd).start()
        }.start()
    }
}
