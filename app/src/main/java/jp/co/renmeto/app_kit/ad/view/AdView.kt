package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.widget.FrameLayout
import jp.co.renmeto.app_kit.ad.AdSpot

/**
 * The view an ad spot's network puts its ad in. This one loads nothing; each network's view loads its ads.
 */
open class AdView(activity: Activity, val adSpot: AdSpot) : FrameLayout(activity) {
    open fun load(activity: Activity) {
    }
}
