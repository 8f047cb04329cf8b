package jp.co.renmeto.app_kit.ad

import android.app.Activity
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.HouseAdAdView
import jp.co.renmeto.quiz_kit.ad.HouseAdCreative

/**
 * The maker's own ads, each with its pictures for medium-rectangle and for leaderboard spots.
 */
class HouseAdAdNetwork(val houseAds: List<HouseAd>) : AdNetwork("HouseAd") {
    /**
     * Leaderboard spots draw from largeBannerCreatives. Each list a spot uses must be non-empty,
     * since a creative is picked at random.
     */
    class HouseAd(val mediumRectangleCreatives: List<HouseAdCreative>, val largeBannerCreatives: List<HouseAdCreative>)

    /**
     * Every spot of this network gets this view, whatever its size. Sizes other than medium
     * rectangle and leaderboard show no creative.
     */
    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView = HouseAdAdView(activity, adSpot)
}
