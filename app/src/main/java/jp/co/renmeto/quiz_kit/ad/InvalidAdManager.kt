/*
 * Answers every ad query of the app with one disabled setup: the application is taken but not
 * used, and all spots and wall actions are built once, at construction, from a single shared
 * AdSpot.
 */
package jp.co.renmeto.quiz_kit.ad

import android.app.Application
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.service.common.ActionWithWallAd

/**
 * The ad manager of an app without ads, or of an ad-free user: every spot is disabled.
 */
class InvalidAdManager(@Suppress("UNUSED_PARAMETER") application: Application) : AdManager {
    override val houseAdEnabled: Boolean = false

    /**
     * Every other spot below is this same instance, so editing this line changes them all.
     */
    override val listBannerAdSpot: AdSpot = AdSpot("", false)

    override val moreAppsBannerAdSpot: AdSpot = listBannerAdSpot

    override val menuCellNative: AdSpot = listBannerAdSpot

    override val HTMLStudyContentBannerAdSpot: AdSpot = listBannerAdSpot

    override val footerBannerAdSpot: AdSpot = listBannerAdSpot

    override val challengeResultBannerAdSpot: AdSpot = listBannerAdSpot

    override val challengeResult2BannerAdSpot: AdSpot = listBannerAdSpot

    override val nextWallAction: ActionWithWallAd = ActionWithWallAd(listBannerAdSpot, 1)

    override val retryWallAction: ActionWithWallAd = nextWallAction
}
