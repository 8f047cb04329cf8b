package util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Starts intents for the app. A missing target app is the caller's to handle: ActivityNotFoundException
 * propagates.
 */
object IntentLauncher {
    fun startActivity(context: Context, intent: Intent) {
        // Without FLAG_ACTIVITY_NEW_TASK, this throws when given a non-activity context.
        context.startActivity(intent)
    }

    /**
     * Opens the URL in the user's browser; clearTop and newTask add the matching intent flags (a non-activity
     * context needs newTask).
     */
    fun openUrl(context: Context, url: String, clearTop: Boolean, newTask: Boolean) {
        // Uri.parse does not check the string. A malformed URL only fails when no activity handles
        // the intent.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (clearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(context, intent)
    }
}
