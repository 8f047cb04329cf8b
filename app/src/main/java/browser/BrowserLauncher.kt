package browser

import android.app.Activity
import android.content.Intent
import android.net.Uri
import jp.co.renmeto.quiz_kit.view.common.activity.HTMLActivity

/**
 * Opens a web page (terms of use, privacy policy, plan FAQ) for the user.
 */
object BrowserLauncher {
    /**
     * With inApp the page is shown in the app's own HTMLActivity, otherwise in the device's
     * browser; with newTask it is started in a task of its own.
     */
    fun openUrl(activity: Activity, url: String, inApp: Boolean, newTask: Boolean) {
        val intent = if (inApp) {
            Intent(activity, HTMLActivity::class.java).putExtra(HTMLActivity.URL, url)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        }
        if (newTask) {
            // Starts the page outside the caller's current task and back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // ActivityNotFoundException isn't caught here, so with no app for the URL it reaches the
        // caller.
        activity.startActivity(intent)
    }
}
