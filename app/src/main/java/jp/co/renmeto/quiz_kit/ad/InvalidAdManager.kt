package jp.co.renmeto.quiz_kit.ad

import android.app.Application
import jp.co.renmeto.app_kit.ad.AdSpot

/**
 * The ad manager of an app without ads, or of an ad-free user: every spot is disabled.
 */
class InvalidAdManager(@Suppress("UNUSED_PARAMETER") application: Application) : AdManager {
    override val houseAdEnabled: Boolean = false

    override val listBannerAdSpot: AdSpot = AdSpot("", false)
}
