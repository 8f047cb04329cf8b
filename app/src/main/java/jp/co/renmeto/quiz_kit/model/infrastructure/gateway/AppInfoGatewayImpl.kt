/*
 * Reads the app's display label and a meta-data deeplink scheme through the package manager of the
 * application context. One instance is created lazily on first use of shared.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import jp.co.renmeto.quiz_kit.QuizApplication

class AppInfoGatewayImpl: AppInfoGateway {

    companion object {
        val shared: AppInfoGateway by lazy { AppInfoGatewayImpl() }
    }

    private val context: Context = QuizApplication.instance.applicationContext
    /**
     * Fetched once at construction with GET_META_DATA so metaData is filled; any failure leaves it
     * null.
     */
    private val appInfo: ApplicationInfo? = try {
        context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
    } catch (ignore: Throwable) {
        null
    }

    override val appName: String
        get() = context.packageManager.getApplicationLabel(context.applicationInfo).toString()

    override val deeplinkScheme: String
        get() {
            // Returns an empty string when the lookup failed, there is no meta-data bundle, or the
            // key is absent.
            appInfo?.metaData?.getString("deeplink_scheme")?.let { return it }
            return ""
        }
}
