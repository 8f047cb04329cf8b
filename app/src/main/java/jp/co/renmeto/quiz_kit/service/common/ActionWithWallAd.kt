package jp.co.renmeto.quiz_kit.service.common

import android.app.Activity
import android.app.Dialog
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.view.AdView

/**
 * An action, such as going on to the next challenge or retrying one, that a full-screen wall ad may come
 * before. Each challenge makes an executor; every interval-th time a challenge ends with the action on offer,
 * the executor loads an ad ahead, and when the user takes the action the ad, if one came, is shown first.
 */
class ActionWithWallAd(private val adSpot: AdSpot, private val interval: Int) {
    /**
     * Counted across all executors of this instance, so the interval runs over challenges, not
     * within one.
     */
    private var offers = 0

    interface AdEventAction {
        /**
         * The ad is on screen.
         */
        fun onAdOpened()

        /**
         * No ad came; the action goes ahead at once.
         */
        fun onNoAdAction()
    }

    fun createExecutor(): Executor = Executor()

    inner class Executor {
        private var adView: AdView? = null
        private var loaded = false

        fun loadAdIfMet(activity: Activity) {
            // With ads off, offers are not counted.
            if (!adSpot.adEnabled) return
            offers += 1
            // With interval 3, the third, sixth, ninth offers load an ad. interval must not be 0,
            // or % throws ArithmeticException.
            if (offers % interval != 0) return
            adView = adSpot.createAdView(activity).also {
                it.listener = object : AdView.Listener {
                    override fun onAdLoaded(adView: AdView) {
                        // Only a finished load makes the ad showable. A pending or failed load
                        // lets the action go ahead without it.
                        loaded = true
                    }
                }
                it.load(activity)
            }
        }

        fun hasAd(): Boolean = loaded

        fun showAdWithAction(action: AdEventAction) {
            val ad = adView
            if (ad == null || !loaded) {
                action.onNoAdAction()
                return
            }
            // Cleared first so this executor never shows the same ad twice.
            loaded = false
            val dialog = Dialog(ad.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            dialog.setContentView(ad)
            // Dismissing the dialog destroys the ad view. Its context is cast to the Activity it
            // was created with.
            dialog.setOnDismissListener { ad.onDestroy(ad.context as Activity) }
            dialog.show()
            action.onAdOpened()
        }
    }
}
