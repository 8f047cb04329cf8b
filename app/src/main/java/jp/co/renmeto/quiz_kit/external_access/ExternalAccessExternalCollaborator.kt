/*
 * Connects review prompts to Google Play in builds where sharing is enabled. The app-type flag
 * isRequestReviewOnChallengeResult picks exactly one prompt path. When it is set, the post-result
 * hook uses ChallengeReviewService. When it is not set, the study-screen hook counts launches
 * through ReviewService. openReviewDialog opens the store listing, and openInAppReviewDialog runs
 * the Play in-app review flow and reports the outcome through its callback.
 */
package jp.co.renmeto.quiz_kit.external_access

import util.IntentLauncher
import collaborator.InAppReviewResult
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.review.ReviewException
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.external_access.service.ChallengeReviewService
import jp.co.renmeto.quiz_kit.external_access.service.ReviewService
import jp.co.renmeto.quiz_kit.external_collaboration.DefaultExternalCollaborator
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import com.google.android.play.core.review.ReviewManagerFactory

class ExternalAccessExternalCollaborator : DefaultExternalCollaborator() {

    /**
     * アプリ起動時のレビュー処理を行う。
     * 以下の条件の場合は何もしない。
     * ・共有機能を無効としている場合
     * ・アプリタイプが成績表示時にレビューを促す場合
     *
     * @param context コンテキスト
     * @param caller FragmentActivity
     */
    override fun onCreateAtStudy(context: Context, caller: FragmentActivity) {
        // 共有機能が有効な場合かつ成績表示時にレビューを促す以外の場合
        if (!context.resources.getBoolean(R.bool.qk_share_enabled) || QuizRuntime.app.appType.isRequestReviewOnChallengeResult) return
        // ReviewService increments the stored launch count on every call here and requests a
        // review only when the count becomes 2.
        ReviewService.onAppLaunched(caller)
    }

    /**
     * 成績表示後のレビュー処理を行う。
     * 以下の条件の場合は何もしない。
     * ・共有機能を無効としている場合
     * ・アプリタイプが成績表示時にレビューを促す場合以外の場合
     *
     * @param activity FragmentActivity
     * @param challenge チャレンジ情報
     */
    override fun onChallengeResultInerstitialDestory(activity: FragmentActivity, challenge: Challenge) {
        // 共有機能が有効な場合かつ成績表示時にレビューを促す場合
        if (!activity.resources.getBoolean(R.bool.qk_share_enabled) || !QuizRuntime.app.appType.isRequestReviewOnChallengeResult) return
        // This runs only when the flag is set, the mirror of the check in onCreateAtStudy, so a
        // build never uses both prompt paths.
        ChallengeReviewService.requestReviewOnChallengeResult(activity, challenge)
    }

    /**
     * クイズアプケーションのレビューダイアログをGoolgePlayストアで開く。
     *
     * @param activity Activity
     */
    override fun openReviewDialog(activity: FragmentActivity) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+activity.packageName))

        val activities =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 added the ResolveInfoFlags overload, and older releases use the
                // deprecated int version; both pass no flags.
                activity.packageManager.queryIntentActivities(
                    intent,
                    PackageManager.ResolveInfoFlags.of(0L)
                )
            } else {
                @Suppress("DEPRECATION")
                activity.packageManager.queryIntentActivities(
                    intent,
                    0
                )
            }
        if (activities.size > 0) {
            IntentLauncher.startActivity(activity, intent)
        } else {
            // Asks the user to enable Google Play; the OK button has a null listener, so it only
            // closes the dialog.
            AlertDialog.Builder(activity)
                .setMessage(jp.co.renmeto.quiz_kit.external_access.R.string.qk_review_service_enable_google_play)
                .setPositiveButton(R.string.qk_ok, null)
                .show()
        }
    }

    /**
     * アプリ内レビューダイアログを開く。
     *
     * @param activity Activity
     * @param onInAppReviewDialogCompleted レビューダイアログがClose/Errorとなった場合のコールバック
     */
    override fun openInAppReviewDialog(activity: Activity, onInAppReviewDialogCompleted: (InAppReviewResult) -> Unit) {
        val manager = ReviewManagerFactory.create(activity)
        // requestReviewFlow is asynchronous, so everything else happens in the completion
        // listener.
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // InApp レビューフローを開く
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)

                // This listener never checks the launch task, so Success is reported for any
                // completion of the flow, whether or not a dialog appeared or the user rated.
                flow.addOnCompleteListener {
                    onInAppReviewDialogCompleted(InAppReviewResult.Success)
                }
            } else {
                // エラー処理
                val errorCode = (task.exception as? ReviewException)?.errorCode ?: -1
                // A failure without a ReviewException, including one with no exception at all, is
                // reported with code -1.
                onInAppReviewDialogCompleted(InAppReviewResult.Error(errorCode))
            }
        }
    }
}
