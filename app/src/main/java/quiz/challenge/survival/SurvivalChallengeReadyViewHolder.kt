/*
 * Runs a countdown before a survival challenge. ready() hides the count, then posts the first tick
 * at once and a finish callback at 3000 ms through the activity. Each tick shows the count, plays
 * a tick sound, decrements it and reschedules itself 1000 ms later while the count is still
 * positive, so it shows 3, 2 and 1 at 0, 1000 and 2000 ms. The finish callback notifies that the
 * ready view is done. getNeedsPendingStartQuestion always reports true.
 */
package quiz.challenge.survival

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeReadyViewHolder
import jp.co.renmeto.quiz_kit.view.common.component.InsideCircleTextView
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity
import util.CallbackRunnable

class SurvivalChallengeReadyViewHolder(
    private val activity: ChallengeActivity,
    parent: ViewGroup,
) :
    ChallengeReadyViewHolder(
        activity,
        parent,
        R.layout.qk_challenge_survival_challenge_ready
    ) {
    private val needsPendingStartQuestion = true
    private val countTextView: InsideCircleTextView?
    private var count = 3
    override fun ready() {
        countTextView?.visibility = View.INVISIBLE
        // Count down 3, 2, 1 (one tick per second), then finish after 3 seconds
        count = 3
        activity.postDelayed(tickRunnable, 0)
        activity.postTask(readyFinishCallback, 3000)
    }

    private fun tick() {
        countTextView?.visibility = View.VISIBLE
        countTextView?.text = count.toString()
        GR.instance.oggSoundPlayer.play(R.raw.qk_challenge_tick)
        count--
        if (count > 0) {
            activity.postDelayed(tickRunnable, 1000)
        }
    }

    private val tickRunnable = Runnable { tick() }

    init {
        countTextView =
            view?.findViewById<InsideCircleTextView>(R.id.qk_challenge_survival_challenge_ready_text)
        // Consumes every touch on the count text so taps do not reach the views underneath.
        countTextView?.setOnTouchListener { _: View, _: MotionEvent -> true }
    }

    override fun getNeedsPendingStartQuestion(): Boolean {
        return needsPendingStartQuestion
    }

    private val readyFinishCallback: CallbackRunnable = object : CallbackRunnable() {
        override fun qkRun() {
            notifyOnChallengeReadyViewHolderDidFinish()
        }
    }
}
