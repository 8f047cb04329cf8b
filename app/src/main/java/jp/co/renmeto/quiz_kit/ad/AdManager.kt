package jp.co.renmeto.quiz_kit.ad

import jp.co.renmeto.app_kit.ad.AdSpot

/**
 * The ad spots of the app's screens. The implementation is named by qk_ad_manager_class_name and built with
 * the Application.
 */
interface AdManager {
    val houseAdEnabled: Boolean

    val listBannerAdSpot: AdSpot
}
