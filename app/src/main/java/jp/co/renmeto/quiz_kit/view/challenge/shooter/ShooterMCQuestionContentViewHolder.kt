package jp.co.renmeto.quiz_kit.view.challenge.shooter

import android.widget.ProgressBar
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.MCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

/**
 * The word asked about in large type above its choices, one under another, and a bar of the time left.
 */
class ShooterMCQuestionContentViewHolder(challengeActivity: ChallengeActivity) :
    MCQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_shooter_mc_question_content),
    QuestionTimerInterface.QuestionTimerDelegateInterface {
    private val timeBar: ProgressBar = container.findViewById(R.id.qk_challenge_question_time)

    override fun OnQuestionTimerTick(questionTimer: QuestionTimerInterface, millSpent: Long, millRemain: Long) {
        // Multiplying before dividing keeps the Long math exact. E.g. max 100, 3000 ms spent, 7000
        // ms left gives 70. The floor of 1 keeps 0 + 0 from dividing by zero.
        timeBar.progress = (millRemain * timeBar.max / (millSpent + millRemain).coerceAtLeast(1L)).toInt()
    }
}
