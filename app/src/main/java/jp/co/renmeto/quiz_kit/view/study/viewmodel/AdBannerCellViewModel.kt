package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

typealias AdBannerCell = AdBannerCellViewModel

/**
 * A cell holding a banner view; the banner takes its own taps.
 */
open class AdBannerCellViewModel(
    @Suppress("UNUSED_PARAMETER") activity: Activity,
    private val banner: View,
    clickLocker: ClickLocker,
) : StudyCellViewModel(clickLocker) {
    override fun createRenderer(): QKViewModelCellRenderer = object : QKViewModelCellRenderer {
        /**
         * The banner moves into a new holder each time: a list may ask for the cell's view again while the
         * last one is still its child, and a list's own children cannot be taken out of it.
         */
        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            (banner.parent as? ViewGroup)?.removeView(banner)
            return FrameLayout(parent.context).apply { addView(banner) }
        }

        override fun bindViewModel(view: View, viewModel: StudyCellViewModel, position: Int) {
        }
    }

    override fun select(activity: FragmentActivity) {
        clickLocker.unlock()
    }
}
