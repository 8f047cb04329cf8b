package jp.co.renmeto.quiz_kit.ad

import android.app.Application
import androidx.annotation.StringRes
import jp.co.renmeto.app_kit.ad.AdGenerationAdNetwork
import jp.co.renmeto.app_kit.ad.AdInfo
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AppKitAdSize
import jp.co.renmeto.app_kit.ad.HouseAdAdNetwork
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.service.common.ActionWithWallAd

/**
 * The ads of an app with ads on (qk_ad_enabled): AdGeneration banners in the menus, the challenge list and
 * the results, wall ads before next and retry, and the house ads of the maker's other apps in the more-apps
 * banner. The AdGeneration location ids are in res/values/ads.xml.
 */
class AdGenerationAdManager(private val application: Application) : AdManager {
    /**
     * Reads the location id from the string resource once, when the spot is built.
     */
    private fun adGenerationAdSpot(spotID: String, size: AppKitAdSize, isAdaptive: Boolean, @StringRes locationIdResId: Int) =
        AdSpot(spotID, AdInfo(size, isAdaptive), AdGenerationAdNetwork, application.getString(locationIdResId))

    /**
     * Next and retry share one location id and differ only in spot id; the interval resource is
     * read once per action.
     */
    private fun wallAction(spotID: String) = ActionWithWallAd(
        adGenerationAdSpot(spotID, AppKitAdSize.MEDIUM_RECTANGLE, false, R.string.qk_ad_wall_location_id),
        application.resources.getInteger(R.integer.qk_ad_wall_interval)
    )

    /**
     * This manager always turns house ads on; InvalidAdManager always turns them off.
     */
    override val houseAdEnabled: Boolean = true

    override val listBannerAdSpot: AdSpot =
        adGenerationAdSpot("list_banner", AppKitAdSize.BANNER, true, R.string.qk_ad_list_banner_location_id)

    /**
     * Read on first use: the house ads are set up after the ad manager is made.
     */
    override val moreAppsBannerAdSpot: AdSpot by lazy {
        // The house ad network takes no location id, unlike the AdGeneration spots.
        AdSpot("more_apps_banner_refresh", AdInfo(AppKitAdSize.LEADERBOARD, true), HouseAdAdNetwork(HouseAdFeature.houseAds), "")
    }

    override val menuCellNative: AdSpot =
        adGenerationAdSpot("menu_cell_native", AppKitAdSize.MEDIUM_RECTANGLE, false, R.string.qk_ad_menu_cell_native_location_id)

    override val HTMLStudyContentBannerAdSpot: AdSpot =
        adGenerationAdSpot("html_study_content_banner", AppKitAdSize.BANNER, false, R.string.qk_ad_html_study_content_banner_location_id)

    override val footerBannerAdSpot: AdSpot =
        adGenerationAdSpot("footer_banner", AppKitAdSize.BANNER, true, R.string.qk_ad_footer_banner_location_id)

    override val challengeResultBannerAdSpot: AdSpot =
        adGenerationAdSpot("challenge_result_banner", AppKitAdSize.MEDIUM_RECTANGLE, false, R.string.qk_ad_challenge_result_banner_location_id)

    /**
     * Shares the location id of challengeResultBannerAdSpot; only the spot id and the size differ.
     */
    override val challengeResult2BannerAdSpot: AdSpot =
        adGenerationAdSpot("challenge_result2_banner", AppKitAdSize.BANNER, false, R.string.qk_ad_challenge_result_banner_location_id)

    /**
     * Built once with the manager, so a changed interval resource is seen only by a new manager.
     */
    override val nextWallAction: ActionWithWallAd = wallAction("next_wall")

    override val retryWallAction: ActionWithWallAd = wallAction("retry_wall")
}
