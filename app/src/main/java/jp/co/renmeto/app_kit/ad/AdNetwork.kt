package jp.co.renmeto.app_kit.ad

import android.app.Activity
import jp.co.renmeto.app_kit.ad.view.AdView

/**
 * Where a spot's ads come from, by name ("AdGeneration" and so on). This one serves no ads: its views stay empty.
 */
open class AdNetwork(val name: String) {
    open fun createAdView(activity: Activity, adSpot: AdSpot): AdView = AdView(activity, adSpot)
}
