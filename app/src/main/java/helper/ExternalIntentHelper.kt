package helper

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import util.IntentLauncher

/**
 * Pages and apps outside the quiz screens: the inquiry mail, sharing the app, and plain text pages.
 */
object ExternalIntentHelper {
    /**
     * A mail to the support address about this app, with the given text as its body.
     */
    fun openInquiry(activity: Activity, body: String?) {
        // ACTION_SENDTO with a mailto: URI offers only apps that handle mail.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.qk_inquiry_mail_address)))
        // The app's name goes in the subject, so inquiries from different apps can be told apart.
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.qk_inquiry) + " (" + QuizRuntime.app.name + ")")
        // With a null body, no EXTRA_TEXT is added at all.
        body?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
        IntentLauncher.startActivity(activity, Intent.createChooser(intent, activity.getString(R.string.qk_inquiry)))
    }

    /**
     * Shares a message recommending the app, with its store page.
     */
    fun recommendToFriends(activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND)
        // A text/plain type lets any app that takes shared text be offered.
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, QuizRuntime.app.getShareAppMessage(activity, activity.getString(R.string.qk_message_share_title)))
        IntentLauncher.startActivity(activity, Intent.createChooser(intent, activity.getString(R.string.qk_finish_interstitial_recommend)))
    }

    /**
     * The page is a dialog; the OK button only closes it.
     */
    fun showTextPage(activity: Activity, @StringRes titleResId: Int, @StringRes textResId: Int) {
        AlertDialog.Builder(activity)
            .setTitle(titleResId)
            .setMessage(textResId)
            .setPositiveButton(R.string.qk_ok, null)
            .show()
    }
}
