/*
 * Shows a house ad as an image button whose picture is a randomly chosen creative from the spot's
 * house ad network. Refreshing is enabled only for spots whose ID contains "refresh". Each
 * successful update then posts itself again on the main looper after a minute. Load, pause and
 * resume first remove any pending post, so only one refresh chain runs at a time. Clicking reports
 * the click and promotes whichever creative is showing.
 */
package jp.co.renmeto.app_kit.ad.view

import util.RandomHolder

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AppKitAdSize
import jp.co.renmeto.app_kit.ad.HouseAdAdNetwork
import jp.co.renmeto.quiz_kit.ad.HouseAdCreative
import jp.co.renmeto.quiz_kit.util.AppUtil

class HouseAdAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {
    /**
     * 60 000 ms, so one minute between refreshes.
     */
    private val refreshRate = 60 * 1 * 1000L
    private val needsRefesh = adSpot.spotID.contains("refresh")
    private val houseAdRefesherHandler: Handler? = if (needsRefesh) Handler(Looper.getMainLooper()) else null
    private val houseAdRefresher: Runnable? = if (needsRefesh) Runnable { updateHouseAd() } else null
    private val adButton: ImageButton
    private var currentHouseAdCreative: HouseAdCreative? = null

    /**
     * Medium rectangle spots draw from medium rectangle creatives and leaderboard spots from large
     * banner creatives, picking the ad and then its creative at random. Any other size yields
     * null, so nothing is shown. Kotlin's random throws on an empty list.
     */
    private fun nextHouseAdCreative(houseAdAdNetwork: HouseAdAdNetwork): HouseAdCreative? {
        return if (adSpot.adInfo.size == AppKitAdSize.MEDIUM_RECTANGLE) {
            val houseAd = houseAdAdNetwork.houseAds.random(RandomHolder.random)
            houseAd.mediumRectangleCreatives.random(RandomHolder.random)
        } else if (adSpot.adInfo.size == AppKitAdSize.LEADERBOARD) {
            val houseAd = houseAdAdNetwork.houseAds.random(RandomHolder.random)
            houseAd.largeBannerCreatives.random(RandomHolder.random)
        } else {
            null
        }
    }

    private fun stop() {
        if (houseAdRefesherHandler != null && houseAdRefresher != null)
            houseAdRefesherHandler.removeCallbacks(houseAdRefresher)
    }

    /**
     * Does nothing unless the spot's network is a house ad network and a creative is found. In
     * that case no next refresh is posted either, which ends the chain.
     */
    private fun updateHouseAd() {
        (adSpot.adNetwork as? HouseAdAdNetwork)?.let { hn ->
            nextHouseAdCreative(hn)?.let { creative ->
                if (creative.resID == 0) {
                    // not found image resource!!!
                    Toast.makeText(adButton.context, creative.id, Toast.LENGTH_LONG).show()
                }
                adButton.setImageResource(creative.resID)
                currentHouseAdCreative = creative
                if (houseAdRefresher != null && houseAdRefesherHandler != null) {
                    houseAdRefesherHandler.postDelayed(houseAdRefresher, refreshRate)
                }
            }
        }
    }

    override fun load(activity: Activity) {
        stop()
        updateHouseAd()
        // Loaded is reported even when no creative was shown.
        notifyOnAdLoaded()
    }

    init {
        adButton = ImageButton(activity)
        adButton.setBackgroundColor(Color.BLACK)
        adButton.setOnClickListener {
            notifyOnAdClicked()
            currentHouseAdCreative?.promote(context)
        }
        adButton.setPadding(0, 0, 0, 0);
        adButton.scaleType = ImageView.ScaleType.FIT_CENTER

        val p: RelativeLayout.LayoutParams
        // Adaptive spots fill the parent. Other spots are drawn at their fixed dp size, converted
        // to pixels and centred.
        if (adSpot.adInfo.isAdaptive) {
            p = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        } else {
            p = RelativeLayout.LayoutParams(AppUtil.dpToPx(adSpot.adInfo.size.width), AppUtil.dpToPx(adSpot.adInfo.size.height))
            p.addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        addView(adButton, p);
    }

    override fun onPause(activity: Activity) {
        super.onPause(activity)
        stop()
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        stop()
        updateHouseAd()
    }
}
