/*
 * Builds its views in code: a FrameLayout given to the superclass as its root, a 160dp icon, and,
 * when asked for, a next button. showEffect picks the icon's image from the answer's kind and
 * plays a pop followed by a fade, and the icon ends invisible again. The next button is made GONE
 * and handed out through getNextButton. This class never shows it.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.animation.doOnEnd
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.util.AppUtil
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

/**
 * A big ○, △, × or time-over mark that pops up and fades over the question: in the middle, or at the top when
 * swapped, so it leaves the answer buttons below it in sight. With showOnlyMaru only right answers get one.
 */
class IconQuestionResultEffectViewHolder(
    challengeActivity: ChallengeActivity,
    private val showOnlyMaru: Boolean,
    hasNextButton: Boolean,
    isSwapped: Boolean,
) : QuestionResultEffectViewHolder(FrameLayout(challengeActivity)) {
    /**
     * INVISIBLE rather than GONE, so the icon keeps its place in the frame while hidden.
     */
    private val iconView = ImageView(challengeActivity).apply { visibility = View.INVISIBLE }

    private val nextButtonView: Button? = if (hasNextButton) {
        Button(challengeActivity).apply {
            setText(R.string.qk_next)
            visibility = View.GONE
        }
    } else {
        null
    }

    init {
        val size = AppUtil.dpToPx(160)
        // Swapped puts the icon at the top centre instead of the middle.
        view.addView(iconView, FrameLayout.LayoutParams(size, size, if (isSwapped) Gravity.TOP or Gravity.CENTER_HORIZONTAL else Gravity.CENTER))
        nextButtonView?.let {
            val margin = AppUtil.dpToPx(8)
            // The next button is 120×48dp, pinned to the bottom end with an 8dp margin on each
            // side.
            view.addView(it, FrameLayout.LayoutParams(AppUtil.dpToPx(120), AppUtil.dpToPx(48), Gravity.BOTTOM or Gravity.END).apply {
                setMargins(margin, margin, margin, margin)
            })
        }
    }

    override fun getNextButton(): View? = nextButtonView

    override fun showEffect(challenge: Challenge, userAnswer: UserAnswer) {
        // SANKAKU is skipped here too, so with showOnlyMaru only fully right answers get a mark.
        if (showOnlyMaru && userAnswer.answerKind != AnswerKind.MARU) {
            return
        }
        iconView.setImageResource(
            when (userAnswer.answerKind) {
                AnswerKind.MARU -> R.drawable.qk_challenge_result_answer_maru
                AnswerKind.SANKAKU -> R.drawable.qk_challenge_result_answer_sankaku
                AnswerKind.BATSU -> R.drawable.qk_challenge_result_answer_batsu
                AnswerKind.TIMEOVER -> R.drawable.qk_challenge_result_answer_timeover
            }
        )
        iconView.visibility = View.VISIBLE
        // Timing: a 200ms pop from half size and no alpha, a 600ms hold, then a 200ms fade, about
        // one second in all.
        val pop = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(iconView, View.SCALE_X, 0.5f, 1f),
                ObjectAnimator.ofFloat(iconView, View.SCALE_Y, 0.5f, 1f),
                ObjectAnimator.ofFloat(iconView, View.ALPHA, 0f, 1f),
            )
            duration = 200
        }
        val fade = ObjectAnimator.ofFloat(iconView, View.ALPHA, 1f, 0f).apply {
            startDelay = 600
            duration = 200
            // Hides the icon once its alpha is back at 0, so it starts from its hidden state for
            // the next answer.
            doOnEnd { iconView.visibility = View.INVISIBLE }
        }
        AnimatorSet().apply { playSequentially(pop, fade) }.start()
    }
}
