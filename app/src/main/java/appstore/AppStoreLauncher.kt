package appstore

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import util.IntentLauncher

/**
 * Opens an app's page in the store app, or on the store's web site when no store app is installed.
 */
object AppStoreLauncher {
    fun openAppStore(context: Context, bundleId: String) {
        try {
            // The market scheme needs a store app. When none can handle it, the web page for the
            // same id opens instead.
            IntentLauncher.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$bundleId")))
        } catch (e: ActivityNotFoundException) {
            IntentLauncher.openUrl(context, "https://play.google.com/store/apps/details?id=$bundleId", false, false)
        }
    }
}
