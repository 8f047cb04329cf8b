/*
 * Base collaborator whose hooks do nothing, so store-specific subclasses override only what they
 * need. Its one working behaviour opens a "more apps" URL taken from string resources through
 * IntentLauncher. A blank resource makes that call do nothing.
 */
package jp.co.renmeto.quiz_kit.external_collaboration

import util.IntentLauncher
import collaborator.ExternalCollaboratorInterface
import collaborator.InAppReviewResult
import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge

open class DefaultExternalCollaborator : ExternalCollaboratorInterface {
    override fun init(context: Context) {
    }

    /**
     * クイズアプケーションの更多アプリ表示を行う
     */
    override fun openMoreApplications(context: Context) {
        // This passes isApp = false, which selects qk_more_apps_url; openMoreApplication passes
        // true and gets qk_more_app_url.
        openMoreApps(context, false)
    }

    override fun onCreateAtSplash(context: Context, caller: FragmentActivity) {
    }

    override fun onCreateAtStudy(context: Context, caller: FragmentActivity) {
    }

    override fun onChallengeResult(context: Context, challenge: Challenge) {
    }

    /**
     * クイズアプケーションの更多パック表示を行う
     */
    open fun openMoreApplication(context: Context) {
        openMoreApps(context, true)
    }

    /**
     * 更多アプリの表示を行う。
     * URLが空の場合は何もしない。
     *
     * @param context コンテキスト
     * @param isApp アプリ or パック
     */
    fun openMoreApps(context: Context, isApp: Boolean) {
        // The URL is read from string resources on every call, so a build sets or clears this
        // feature through resources alone.
        val url = context.getString(
            if (isApp) R.string.qk_more_app_url else R.string.qk_more_apps_url
        )
        // isBlank also counts whitespace-only strings as empty, so a resource holding only spaces
        // disables the link just as an empty one does.
        if (url.isBlank()) {
            return
        }
        IntentLauncher.openUrl(context, url, false, true)
    }

    /**
     * クイズアプケーションのレビューダイアログを開く。
     *
     * @param activity Activity
     */
    override fun openReviewDialog(activity: FragmentActivity) {
    }

    /**
     * アプリ内レビューダイアログを開く。
     *
     * @param activity Activity
     * @param onInAppReviewDialogCompleted レビューダイアログがClose/Errorとなった場合のコールバック
     */
    override fun openInAppReviewDialog(activity: Activity, onInAppReviewDialogCompleted: (InAppReviewResult) -> Unit) {
        // no implement
    }

    /**
     * This is empty here; ExternalAccessExternalCollaborator overrides it to request a review
     * after a challenge result when its app-type flag is set.
     */
    override fun onChallengeResultInerstitialDestory(activity: FragmentActivity, challenge: Challenge) {
    }
    override fun finish(context: Context) {
    }

    override fun onPause(caller: Activity) {
    }

    override fun onResume(caller: Activity) {
    }

    override fun onStart(caller: Activity) {
    }
}
