package jp.co.renmeto.quiz_kit.amazon

import util.IntentLauncher
import collaborator.InAppReviewResult
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.external_collaboration.DefaultExternalCollaborator

class AmazonExternalCollaborator : DefaultExternalCollaborator() {

    /**
     * クイズアプケーションの更多アプリ/パックをAmazonで開く。
     *
     * @param context コンテキスト
     */
    override fun openMoreApplications(context: Context) {
        try {
            IntentLauncher.startActivity(
                context,
                Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?s=jp.co.renmeto&showAll=1"))
            )
        } catch (e: ActivityNotFoundException) {
            // Web fallback with the same query (s=jp.co.renmeto&showAll=1), so the listing shown
            // is the same.
            IntentLauncher.startActivity(
                context,
                Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/gp/mas/dl/android?s=jp.co.renmeto&showAll=1"))
            )
        }
    }

    /**
     * クイズアプケーションのレビューダイアログをAmazonで開く。
     *
     * @param activity Activity
     */
    override fun openReviewDialog(activity: FragmentActivity) {
        try {
            // The p= query uses this app's own package name, so the page opened is the listing for
            // the running app.
            IntentLauncher.startActivity(
                activity,
                Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + activity.packageName))
            )
        } catch (e: ActivityNotFoundException) {
            IntentLauncher.startActivity(
                activity,
                Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/gp/mas/dl/android?p=" + activity.packageName))
            )
        }
    }

    /**
     * アプリ内レビューダイアログを開く。
     *
     * NOTE: openReviewDialog を使用する
     *
     * @param activity Activity
     * @param onInAppReviewDialogCompleted レビューダイアログがClose/Errorとなった場合のコールバック
     */
    override fun openInAppReviewDialog(activity: Activity, onInAppReviewDialogCompleted: (InAppReviewResult) -> Unit) {
        // The cast throws ClassCastException unless the caller passes a FragmentActivity.
        openReviewDialog(activity as FragmentActivity)
        // Success is reported as soon as the intent is sent, without any outcome from the store,
        // so ReviewService logs "success" even if the user leaves without rating.
        onInAppReviewDialogCompleted(InAppReviewResult.Success)
    }
}
