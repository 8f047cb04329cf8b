package util

import android.app.Activity
import android.app.AlertDialog
import androidx.annotation.StringRes
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import kotlin.random.Random

/**
 * Small shared helpers of the screens: the app's random source and dialogs shown once.
 */
object RandomHolder {
    val random: Random = Random.Default

    val helper = Helper()

    /**
     * Whether the flag was set before; it is set from now on, so what is done once per flag asks this first.
     */
    fun isFlagSet(key: String): Boolean {
        // The application context lets this work without any activity.
        val prefs = PreferenceManager.getDefaultSharedPreferences(QuizApplication.instance)
        if (prefs.getBoolean(key, false)) {
            return true
        }
        // apply() updates the in-memory value at once and writes it to disk later. The very next
        // call already returns true.
        prefs.edit().putBoolean(key, true).apply()
        return false
    }

    class Helper {
        /**
         * Shows the message in a dialog unless one was shown under the same key before; the key is kept in
         * the default preferences once the dialog is shown.
         */
        fun showOnce(activity: Activity, @StringRes messageResId: Int, prefKey: String) {
            // The check sets the key before the dialog is built. A dialog that then fails to show
            // still counts as shown.
            if (isFlagSet(prefKey)) {
                return
            }
            AlertDialog.Builder(activity)
                .setMessage(messageResId)
                .setPositiveButton(R.string.qk_ok, null)
                .show()
        }
    }
}
