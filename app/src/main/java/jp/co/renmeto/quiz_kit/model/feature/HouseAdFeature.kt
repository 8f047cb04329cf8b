/*
 * Reads the house-ad switch from a boolean resource. In init, it builds the promoted app from two
 * string resources and one house ad made of drawable creatives that each link to the app's URL.
 * app and houseAds are lateinit, so init must run before either is read, or reading throws.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import androidx.annotation.DrawableRes
import jp.co.renmeto.app_kit.ad.HouseAdAdNetwork
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.HouseAdCreative

/**
 * The maker's own ads, shown in the menus instead of network ads: the app they promote, and the pictures of
 * its house-ad banners.
 */
object HouseAdFeature {
    var enabled: Boolean = false
        private set

    lateinit var app: HouseAdApp
        private set

    lateinit var houseAds: List<HouseAdAdNetwork.HouseAd>
        private set

    fun init(context: Context) {
        // init builds app and houseAds even when this is false.
        enabled = context.resources.getBoolean(R.bool.qk_feature_house_ad_enabled)
        // This is built before the creatives, because each creative reads app.url.
        app = HouseAdApp(context.getString(R.string.qk_house_ad_app_name), context.getString(R.string.qk_more_app_url))
        // Each drawable id becomes one creative of that id, its resource entry name and the app
        // URL, in the order given. For example, two ids give two creatives.
        fun creatives(@DrawableRes vararg resIDs: Int) =
            resIDs.map { HouseAdCreative(it, context.resources.getResourceEntryName(it), app.url) }
        // A single house ad: its first list holds the two medium-rectangle drawables and its
        // second the two large-banner drawables.
        houseAds = listOf(
            HouseAdAdNetwork.HouseAd(
                creatives(R.drawable.qk_house_ad_medium_rectangle_1, R.drawable.qk_house_ad_medium_rectangle_2),
                creatives(R.drawable.qk_house_ad_large_banner_1, R.drawable.qk_house_ad_large_banner_2)
            )
        )
    }

    class HouseAdApp(val name: String, val url: String)
}
