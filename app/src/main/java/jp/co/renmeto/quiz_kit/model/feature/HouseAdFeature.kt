package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * The maker's own ads, shown in the menus instead of network ads: the app they promote.
 */
object HouseAdFeature {
    var enabled: Boolean = false
        private set

    lateinit var app: HouseAdApp
        private set

    fun init(context: Context) {
        enabled = context.resources.getBoolean(R.bool.qk_feature_house_ad_enabled)
        app = HouseAdApp(context.getString(R.string.qk_house_ad_app_name), context.getString(R.string.qk_more_app_url))
    }

    class HouseAdApp(val name: String, val url: String)
}
