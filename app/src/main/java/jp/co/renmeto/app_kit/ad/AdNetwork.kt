package jp.co.renmeto.app_kit.ad

import android.app.Activity
import jp.co.renmeto.app_kit.ad.view.AdView

/**
 * Where a spot's ads come from; it makes the spot's ad view.
 */
abstract class AdNetwork(val name: String) {
    /**
     * AdSpot.createAdView calls this with the spot itself.
     */
    abstract fun createAdView(activity: Activity, adSpot: AdSpot): AdView

    /**
     * The network of a disabled spot, which has no ad view.
     */
    object None : AdNetwork("None") {
        /**
         * This always throws, so createAdView must not be called on a spot built without a
         * network.
         */
        override fun createAdView(activity: Activity, adSpot: AdSpot): AdView =
            throw IllegalStateException("the spot ${adSpot.spotID} has no ad network")
    }

    companion object {
        /**
         * Called just before the app sends the user to another app, so that an app-open ad is not shown when
         * they come back. This app shows no app-open ad, so there is nothing to hold back.
         */
        @JvmStatic
        fun setPassingAppOpenAd(@Suppress("UNUSED_PARAMETER") passing: Boolean) {
        }
    }
}
