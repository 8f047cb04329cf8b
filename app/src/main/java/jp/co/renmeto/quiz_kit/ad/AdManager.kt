package jp.co.renmeto.quiz_kit.ad

import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.service.common.ActionWithWallAd

/**
 * The ad spots of the app's screens. The implementation is named by qk_ad_manager_class_name and built with
 * the Application.
 */
interface AdManager {
    /**
     * Gates the house ads; the two managers here return true and false.
     */
    val houseAdEnabled: Boolean

    val listBannerAdSpot: AdSpot

    val moreAppsBannerAdSpot: AdSpot

    val menuCellNative: AdSpot

    val HTMLStudyContentBannerAdSpot: AdSpot

    val footerBannerAdSpot: AdSpot

    val challengeResultBannerAdSpot: AdSpot

    /**
     * A second banner on the results, separate from challengeResultBannerAdSpot.
     */
    val challengeResult2BannerAdSpot: AdSpot

    /**
     * The wall ad before going on to the next challenge.
     */
    val nextWallAction: ActionWithWallAd

    /**
     * The wall ad before retrying a challenge.
     */
    val retryWallAction: ActionWithWallAd
}
