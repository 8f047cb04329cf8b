package jp.co.renmeto.app_kit.ad.view

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import jp.co.renmeto.app_kit.ad.AdSpot

/**
 * The view of an ad spot: a network's ad is added to it, and what becomes of the ad is told to the listener.
 * The activity passes its pause, resume and destroy on.
 */
@SuppressLint("ViewConstructor")
abstract class AdView(activity: Activity, val adSpot: AdSpot) : RelativeLayout(activity) {
    interface Listener {
        fun onAdLoaded(adView: AdView) {}

        fun onAdFailedToLoad(adView: AdView, errorCode: Int, message: String) {}

        fun onAdClicked(adView: AdView) {}
    }

    var listener: Listener? = null

    abstract fun load(activity: Activity)

    open fun onPause(activity: Activity) {
    }

    open fun onResume(activity: Activity) {
    }

    open fun onDestroy(activity: Activity) {
        listener = null
    }

    protected fun notifyOnAdLoaded() {
        listener?.onAdLoaded(this)
    }

    protected fun notifyOnAdFailedToLoad(errorCode: Int, message: String) {
        listener?.onAdFailedToLoad(this, errorCode, message)
    }

    protected fun notifyOnAdClicked() {
        listener?.onAdClicked(this)
    }

    /**
     * Adds the network's ad view, centred.
     */
    protected fun addAdView(view: View) {
        val p = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        p.addRule(CENTER_IN_PARENT)
        addView(view, p)
    }
}
