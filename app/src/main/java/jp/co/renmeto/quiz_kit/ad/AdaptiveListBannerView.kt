package jp.co.renmeto.quiz_kit.ad

import android.app.Activity
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import jp.co.renmeto.app_kit.ad.AdSpot

/**
 * A banner cell of a menu list: the spot's ad on the given background, with the given margins.
 */
class AdaptiveListBannerView(
    activity: Activity,
    val spot: AdSpot,
    val screenName: String,
    @DimenRes horizontalMarginResId: Int,
    @DimenRes verticalMarginResId: Int,
    @DrawableRes backgroundResId: Int,
    val adText: String,
) : FrameLayout(activity) {
    init {
        val h = resources.getDimensionPixelSize(horizontalMarginResId)
        val v = resources.getDimensionPixelSize(verticalMarginResId)
        setPadding(h, v, h, v)
        setBackgroundResource(backgroundResId)
        contentDescription = adText
    }
}
