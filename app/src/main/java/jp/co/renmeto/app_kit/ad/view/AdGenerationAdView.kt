/*
 * Shows ads from the ADG library inside the shared AdView container and forwards its events
 * through the base class's notify methods. The companion turns the spot's size and a width in dp
 * into a frame size and an optional scale. The constructor applies that choice to the ADG view
 * once. The lifecycle overrides then start, pause, resume and tear down that same view.
 */
package jp.co.renmeto.app_kit.ad.view

import android.annotation.SuppressLint
import android.app.Activity

import com.socdm.d.adgeneration.ADG
import com.socdm.d.adgeneration.ADGConsts.ADGErrorCode
import com.socdm.d.adgeneration.ADGListener

import jp.co.renmeto.app_kit.ad.AdInfo
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AppKitAdSize.Companion.BANNER
import jp.co.renmeto.app_kit.ad.AppKitAdSize.Companion.LARGE_BANNER
import jp.co.renmeto.app_kit.ad.AppKitAdSize.Companion.LEADERBOARD
import jp.co.renmeto.app_kit.ad.AppKitAdSize.Companion.MEDIUM_RECTANGLE
import jp.co.renmeto.app_kit.ad.AppKitAdSize.Companion.adptiveBannerAdSizeDpFrom
import jp.co.renmeto.app_kit.ad.AppKitAdSize.Companion.calcMainScreenWidthDp

@SuppressLint("ViewConstructor")
class AdGenerationAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {
    val adg = ADG(activity)

    companion object {
        // Medium rectangle, banner and large banner sizes get fixed frames with no scale. Adaptive
        // sizes, and a leaderboard that does not fit the width, get a free frame of the adaptive
        // dp size plus a scale that stretches the base width to the view width. For example, a 359
        // dp view with a base width of 320 gives 360 / 320 = 1.125.
        fun adGenerationAdSizeFrom(adInfo: AdInfo, adViewWidthDp: Int): AdGenerationAdSize {
            val adapitveSize = adptiveBannerAdSizeDpFrom(adInfo.size, adViewWidthDp)
            return if (adInfo.isAdaptive) {
                // Scale the free-size frame so that it fills the view width.
                val scale = (adViewWidthDp + 1).toDouble() / adInfo.size.width
                AdGenerationAdSize(ADG.AdFrameSize.FREE.setSize(adapitveSize.width, adapitveSize.height), scale, true)
            } else if (adInfo.size == MEDIUM_RECTANGLE) {
                AdGenerationAdSize(ADG.AdFrameSize.RECT, 1.0, false)
            } else if (adInfo.size == BANNER) {
                AdGenerationAdSize(ADG.AdFrameSize.SP, 1.0, false)
            } else if (adInfo.size == LEADERBOARD) {
                val scale = (adViewWidthDp + 1).toDouble() / adInfo.size.width
                // On views wider than the leaderboard, the fixed tablet frame is used and the
                // scale computed above is dropped.
                if (adViewWidthDp <= adInfo.size.width) {
                    AdGenerationAdSize(ADG.AdFrameSize.FREE.setSize(adapitveSize.width, adapitveSize.height), scale, true)
                } else {
                    AdGenerationAdSize(ADG.AdFrameSize.TABLET, 1.0, false)
                }
            } else if (adInfo.size == LARGE_BANNER) {
                AdGenerationAdSize(ADG.AdFrameSize.LARGE, 1.0, false)
            } else {
                AdGenerationAdSize(ADG.AdFrameSize.FREE.setSize(adInfo.size.width, adInfo.size.height), 1.0, false)
            }
        }
    }

    /**
     * Computed once at construction from the main screen width, so later width changes do not
     * resize the frame.
     */
    private val adgenerationAdSize = adGenerationAdSizeFrom(adSpot.adInfo, calcMainScreenWidthDp(activity))

    init {
        adg.setLocationId(adSpot.environmentalSpotID)
        adg.setAdFrameSize(adgenerationAdSize.adFrameSize)
        // Only free frames carry a scale other than 1.0, so the fixed frames are left unscaled.
        if (adgenerationAdSize.isScaled) adg.setAdScale(adgenerationAdSize.scale)
        adg.setReloadWithVisibilityChanged(false)
        adg.setAdListener(object : ADGListener {
            override fun onReceiveAd() {
                notifyOnAdLoaded()
            }

            override fun onFailedToReceiveAd(code: ADGErrorCode?) {
                val errorCode: Int

                // The error code is 1 for an exceeded limit, 2 for no connection, and 4 for every
                // other code, including null. Only that last group calls start again, so the view
                // retries on its own while the failure is still reported.
                when (code) {
                    ADGErrorCode.EXCEED_LIMIT -> errorCode = 1
                    ADGErrorCode.NEED_CONNECTION -> errorCode = 2
                    else -> {
                        errorCode = 4
                        adg.start()
                    }
                }

                // A null code is reported with a fixed fallback message.
                val message = code?.name ?: "No error code error."
                notifyOnAdFailedToLoad(errorCode, message)
            }

            override fun onClickAd() {
                notifyOnAdClicked()
            }
        })

        addAdView(adg)
    }

    override fun load(activity: Activity) {
        adg.start()
    }

    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
        adg.stop()
        adg.destroyAdView()
    }

    override fun onPause(activity: Activity) {
        super.onPause(activity)
        adg.pause()
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        adg.resumeRefreshTimer()
    }


}
