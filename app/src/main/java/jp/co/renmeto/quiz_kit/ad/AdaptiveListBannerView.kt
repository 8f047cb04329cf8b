/*
 * Wraps one ad view from the spot's network in a padded frame and sizes it. The ad view's listener
 * switches the frame's visibility, and a lifecycle observer passes resume, pause and destroy on to
 * the ad view. All of this is wired up at construction, but no ad is fetched until load() is
 * called.
 */
package jp.co.renmeto.quiz_kit.ad

import android.app.Activity
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AppKitAdSize.Companion.adptiveBannerAdSizeDpFrom
import jp.co.renmeto.app_kit.ad.AppKitAdSize.Companion.calcMainScreenWidthDp
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.util.AppUtil

/**
 * A banner cell of a menu list: the spot's ad on the given background, with the given margins. It loads on
 * load(), follows the activity's pause, resume and destroy, and collapses when no ad comes.
 */
class AdaptiveListBannerView(
    private val activity: Activity,
    val spot: AdSpot,
    val screenName: String,
    @DimenRes horizontalMarginResId: Int,
    @DimenRes verticalMarginResId: Int,
    @DrawableRes backgroundResId: Int,
    val adText: String,
) : FrameLayout(activity) {
    val adView: AdView = spot.createAdView(activity)

    init {
        val h = resources.getDimensionPixelSize(horizontalMarginResId)
        val v = resources.getDimensionPixelSize(verticalMarginResId)
        setPadding(h, v, h, v)
        setBackgroundResource(backgroundResId)
        contentDescription = adText

        // An adaptive spot keeps its ad's shape across the full screen width: a 320x50 banner on a
        // 411 dp screen gives 50*411/320 = 64 dp by integer division, which is then turned into
        // pixels.
        val height = if (spot.adInfo.isAdaptive) {
            AppUtil.dpToPx(adptiveBannerAdSizeDpFrom(spot.adInfo.size, calcMainScreenWidthDp(activity)).height)
        } else {
            LayoutParams.WRAP_CONTENT
        }
        addView(adView, LayoutParams(LayoutParams.MATCH_PARENT, height))
        // A failure sets GONE rather than INVISIBLE, so the list takes the banner's space back.
        adView.listener = object : AdView.Listener {
            override fun onAdLoaded(adView: AdView) {
                visibility = VISIBLE
            }

            override fun onAdFailedToLoad(adView: AdView, errorCode: Int, message: String) {
                visibility = GONE
            }
        }
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = adView.onResume(activity)

            override fun onPause(owner: LifecycleOwner) = adView.onPause(activity)

            override fun onDestroy(owner: LifecycleOwner) = adView.onDestroy(activity)
        })
    }

    fun load() {
        adView.load(activity)
    }
}
