package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

/**
 * A cell holding a banner view; the banner takes its own taps.
 */
open class AdBannerCellViewModel(
    @Suppress("UNUSED_PARAMETER") activity: Activity,
    private val banner: View,
    clickLocker: ClickLocker,
) : StudyCellViewModel(clickLocker) {
    override fun createRenderer(): QKViewModelCellRenderer = object : QKViewModelCellRenderer {
        // An empty frame. The banner is put in only when the view is bound.
        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View = FrameLayout(parent.context)

        /**
         * The banner moves into the holder it is bound to: a list may ask for the cell's view again while the last
         * one still holds the banner, and a recycled holder may hold the other banner cell's banner.
         */
        override fun bindViewModel(view: View, viewModel: StudyCellViewModel, position: Int) {
            // The banner already sits in this holder, so removing and re-adding it would only
            // redraw it.
            if (banner.parent === view) return
            (banner.parent as? ViewGroup)?.removeView(banner)
            (view as ViewGroup).removeAllViews()
            view.addView(banner)
        }
    }

    /**
     * A tap opens nothing, so the lock that onSelect took is freed at once and the other cells
     * stay tappable.
     */
    override fun select(activity: FragmentActivity) {
        clickLocker.unlock()
    }
}
