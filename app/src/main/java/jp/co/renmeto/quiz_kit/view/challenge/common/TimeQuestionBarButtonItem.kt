package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * The seconds left to answer, counted down by the question's clock; no item before the clock first ticks.
 */
class TimeQuestionBarButtonItem : QuestionBarButtonItem() {
    private var secondsLeft: Long? = null

    override fun title(context: Context): String? = secondsLeft?.let { context.getString(R.string.qk_challenge_time_left, it) }

    override fun OnQuestionTimerTick(questionTimer: QuestionTimerInterface, millSpent: Long, millRemain: Long) {
        // Rounds up: 1 ms and 1000 ms show 1 s, 1001 ms shows 2 s, 0 ms shows 0 s.
        secondsLeft = (millRemain + 999) / 1000
        refreshTitle()
    }
}
