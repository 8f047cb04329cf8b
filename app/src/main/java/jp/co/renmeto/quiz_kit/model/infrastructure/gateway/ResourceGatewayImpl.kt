/*
 * Answers each configuration value by looking up a fixed Android resource on every access, so
 * nothing is cached and each read reflects the Resources object in use. Flags come from bool
 * resources, URLs and text from string resources, and product ids from a string array. One
 * instance, using the default resources, is created lazily on first use of shared.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

import android.content.res.Resources
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R

/**
 * Any Resources object can be passed in. The default, used by the shared instance, is the
 * application context's resources.
 */
class ResourceGatewayImpl(private val resources: Resources = QuizApplication.instance.applicationContext.resources): ResourceGateway {

    companion object {
        val shared: ResourceGateway by lazy { ResourceGatewayImpl() }
    }

    override val bookmark: Boolean
        get() = resources.getBoolean(R.bool.qk_feature_bookmarks_enabled)

    /**
     * The property name and the resource name differ; the value is the animation-enabled flag.
     */
    override val isNinjaAppStyleMenuAnimationEnabled: Boolean
        get() = resources.getBoolean(R.bool.qk_feature_animation_enabled)

    override val billing: Boolean
        get() = resources.getBoolean(R.bool.qk_feature_billing_enabled)

    override val termsOfUseUrl: String
        get() = resources.getString(R.string.qk_developer_terms_of_use_url)

    override val privacyPolicyUrl: String
        get() = resources.getString(R.string.qk_developer_privacy_policy_url)

    override val returnText: String
        get() = resources.getString(R.string.qk_back)

    override val remoteConfig: Boolean
        get() = resources.getBoolean(R.bool.qk_feature_firebase_remote_config_enabled)

    override val cssFileName: String
        get() = resources
            .getString(R.string.qk_env_view_settings_challenge_css)

    /**
     * Builds a new List from the string array on every read, so no two callers share one list.
     */
    override val productIDs: List<String>
        get() = resources
            .getStringArray(R.array.qk_billing_product_ids)
            .toList()

    override val deepLink: Boolean
        get() = resources.getBoolean(R.bool.qk_feature_deeplink_enabled)

    override val survival: Boolean
        get() = resources.getBoolean(R.bool.qk_feature_game_mode_enabled)

    override val newUI: Boolean
        get() = resources.getBoolean(R.bool.qk_feature_challenge_list_ui_v2_enabled)

    override val courseSelection: Boolean
        get() = resources.getBoolean(R.bool.qk_feature_course_selection_enabled)
}
