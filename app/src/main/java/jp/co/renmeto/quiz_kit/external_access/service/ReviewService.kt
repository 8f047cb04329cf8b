/*
 * Decides from app launches when to request the in-app review prompt and records the result. Each
 * launch increases a counter kept in default SharedPreferences. The prompt is requested only when
 * the new value is exactly 2. The dialog itself comes from whichever external collaborator the
 * application holds, and its result is sent to the tracker as a page view.
 */
package jp.co.renmeto.quiz_kit.external_access.service

import collaborator.InAppReviewResult
import android.app.Activity
import android.content.Context
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.QuizRuntime

/**
 * レビュー機能
 */
object ReviewService {

    /**
     * 利用回数を取得する。
     *
     * @param context コンテキスト
     * @return 利用回数
     */
    private fun getUseCount(context: Context): Int {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getInt("review_service_use_count", 0)
    }

    /**
     * 利用回数を更新する。
     *
     * @param context コンテキスト
     * @return 更新後の利用回数
     */
    private fun incrementUseCount(context: Context): Int {
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so a later getUseCount already sees this value.
        val count = getUseCount(context) + 1
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putInt("review_service_use_count", count)
        editor.apply()

        return count
    }

    /**
     * インアップレビューダイアログ表示するかの判定を行う。
     * 利用回数2回目で表示する。
     *
     * @param useCount 利用回数
     * @return インアップレビューを表示する場合true
     */
    private fun isSecondUse(useCount: Int): Boolean {
        // This is an equality test, not >=, so launches 1, 3, 4 and onward return false and the
        // prompt is requested once for the life of the stored counter.
        return useCount == 2
    }

    /**
     * アプリが起動された時の処理を行う。
     * 「アプリ起動回数」が規定回数に到達した場合に限りInApp レビューダイアログを表示する。
     * @param activity Activity
     */
    fun onAppLaunched(activity: Activity) {
        val event = "app_launched"
        val useCount = incrementUseCount(activity)
        if (isSecondUse(useCount)) {
            requestInAppReview(activity, event)
        }
    }

    /**
     * InApp レビューダイアログを開き、結果をページとして記録する。
     *
     * @param activity Activity
     * @param at 表示契機
     */
    fun requestInAppReview(activity: Activity, at: String) {
        QuizApplication.instance.externalCollaborator.openInAppReviewDialog(activity) {
            // For example, a success triggered from onAppLaunched is tracked as page
            // "in_app_review/app_launched" with path "success"; an error puts the result's string
            // form after "error/".
            val path:String = when (it) {
                is InAppReviewResult.Success ->  {
                    "success"
                }
                is InAppReviewResult.Error -> {
                    "error/$it"
                }
            }
            QuizRuntime.tracker.trackPage(activity, "in_app_review/$at", path)
        }
    }
}
