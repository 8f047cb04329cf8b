package jp.co.renmeto.app_kit.ad

import android.app.Activity
import jp.co.renmeto.app_kit.ad.view.AdGenerationAdView
import jp.co.renmeto.app_kit.ad.view.AdView

/**
 * AdGeneration's banners; a spot's environmentalSpotID is its AdGeneration location id.
 */
object AdGenerationAdNetwork : AdNetwork("AdGeneration") {
    /**
     * Each call makes a new view. It loads nothing until its load() is called.
     */
    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView = AdGenerationAdView(activity, adSpot)
}
