package navigation

import android.app.Activity
import android.content.Intent

object ExternalIntentHelper {
    /**
     * Back to the app's top screen: its launcher, with the screens above it closed.
     */
    fun open(activity: Activity) {
        activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(it)
        }
        // Runs even when the package has no launch intent, so this activity closes either way.
        activity.finish()
    }
}
