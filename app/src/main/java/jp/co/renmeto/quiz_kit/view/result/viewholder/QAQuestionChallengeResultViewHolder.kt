/*
 * Provides the result holder for Q&A mode. It shows a black loading-ads placeholder, with no
 * action bar and an empty title. Constructing the holder schedules an ad task on the activity.
 * That task asks the activity's nextWallExecutor to show a wall ad. If the ad opens, the activity
 * moves to the next challenge 200 ms later with true. If there is no ad, it moves at once with
 * false. The screen therefore only fills the wait.
 */
package jp.co.renmeto.quiz_kit.view.result.viewholder

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import util.CallbackRunnable
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.service.common.ActionWithWallAd
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

class QAQuestionChallengeResultViewHolder(challengeActivity: ChallengeActivity) : ChallengeResultViewHolder(challengeActivity) {

    init {
        // Scheduled in init, so merely constructing this holder starts the ad flow, whether or not
        // buildViews is ever called.
        val requestWallAdTask = AdShowTask(challengeActivity)
        challengeActivity.postTask(requestWallAdTask, 1000)
    }

    /**
     * No delay, so the placeholder appears as soon as the result is shown.
     */
    override val challengeResultViewShowDelay: Long = 0L


    override val hasChallengeResultActionView = false

    @get:StringRes
    override val titleResID: Int
        get() {
            // 空文字列を返す。
            // デフォルトのタイトルを出さないようにする。
            return R.string.qk_empty
        }

    @MainThread
    override fun buildContentView(parentView: ViewGroup): View {
        // Height 0 with weight 1 makes the placeholder fill the space left in its parent.
        val tv = TextView(challengeActivity)
        tv.setText(R.string.qk_challenge_result_loading_ads)
        // The dimension is already in pixels, so it is applied as PX to avoid being scaled a
        // second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_normal_textSize).toFloat())
        // Sets white text on a black background.
        tv.setTextColor(Color.WHITE)
        tv.setBackgroundColor(Color.BLACK)
        tv.gravity = Gravity.CENTER
        tv.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f
        )
        return tv
    }

    private class AdShowTask(private val challengeActivity: ChallengeActivity) : CallbackRunnable() {

        override fun qkRun() {
            challengeActivity.nextWallExecutor.showAdWithAction(EventListener(challengeActivity))
        }

        class EventListener(private val challengeActivity: ChallengeActivity) : ActionWithWallAd.AdEventAction {

            override fun onAdOpened() {
                // Posting to the main looper keeps navigation on the UI thread after the ad opens;
                // true reports that an ad was shown.
                Handler(Looper.getMainLooper()).postDelayed({ challengeActivity.goToNextChallenge(true) }, 200)
            }

            override fun onNoAdAction() {
                // No ad: the activity continues immediately, and false reports that no ad was
                // shown.
                challengeActivity.goToNextChallenge(false)
            }
        }
    }
}
