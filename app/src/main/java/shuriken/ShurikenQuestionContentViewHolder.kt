/*
 * Multiple-choice content whose choices are square buttons with a shuriken background, stacked in
 * rows down the choices view and sent flying across it. Buttons start invisible and appear only at
 * onQuestionStart. At that point each one gets an endlessly repeating flight, which is kept in
 * flights. Those flights are cancelled and cleared both when the next question is readied and when
 * a result is shown, so animators never pile up from one question to the next.
 */
package shuriken

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.ViewCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.util.AppUtil
import jp.co.renmeto.quiz_kit.view.challenge.common.MCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

/**
 * The choices are shuriken flying across the lower screen, each on its own line and at its own speed, from the
 * question's start until it is answered; the right one is to be hit (tapped).
 */
class ShurikenQuestionContentViewHolder(
    challengeActivity: ChallengeActivity,
    @LayoutRes layoutResId: Int,
    @IdRes descriptionViewId: Int,
) : MCQuestionContentViewHolder(challengeActivity, layoutResId, descriptionViewId) {
    /**
     * Holds the running animators so stopFlights can cancel each one, and it is emptied after
     * every stop.
     */
    private val flights = mutableListOf<ValueAnimator>()

    override fun createChoiceButton(question: Question, number: Int): Button =
        AppCompatButton(activity).apply {
            text = choiceText(question, number)
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
            setBackgroundResource(R.drawable.qk_challenge_shuriken)
            // Hidden until onQuestionStart, so no choice shows at rest before its flight begins.
            visibility = View.INVISIBLE
        }

    override fun addChoiceButton(button: Button, position: Int) {
        val size = AppUtil.dpToPx(SIZE_DP)
        // Each row sits one button's height below the last, so with 64dp buttons, position 2 is
        // 128dp down.
        choicesView.addView(button, FrameLayout.LayoutParams(size, size).apply { topMargin = position * size })
    }

    /**
     * A shuriken keeps its shape: the right one turns green, a wrong one red.
     */
    override fun markChoice(button: Button, right: Boolean) {
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(if (right) RIGHT_COLOR else WRONG_COLOR))
    }

    override fun onQuestionReady(question: Question) {
        // Cancelling before super readies the question stops the previous question's animators
        // before the new choices are set up.
        stopFlights()
        super.onQuestionReady(question)
    }

    override fun onQuestionStart() {
        super.onQuestionStart()
        // The choices view must be laid out by now. With a width of zero, each shuriken would only
        // move from just off the start edge up to it.
        val width = choicesView.width.toFloat()
        val size = AppUtil.dpToPx(SIZE_DP).toFloat()
        choiceButtons.forEachIndexed { position, button ->
            button.visibility = View.VISIBLE
            // Each flight runs from one button width off the left edge to the view's right edge,
            // and lower rows are slower. For example, position 2 waits 600 ms, then crosses in
            // 3800 ms. The start delay applies only before the first pass, not before each repeat.
            flights += ObjectAnimator.ofFloat(button, View.TRANSLATION_X, -size, width).apply {
                duration = 2400L + 700L * position
                startDelay = 300L * position
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                start()
            }
        }
    }

    override fun onShowQuestionResult(challenge: Challenge, userAnswer: UserAnswer) {
        // Cancelling leaves each shuriken where it was, so the choices hold still while the result
        // and marks show.
        stopFlights()
        super.onShowQuestionResult(challenge, userAnswer)
    }

    private fun stopFlights() {
        flights.forEach { it.cancel() }
        flights.clear()
    }

    companion object {
        private const val SIZE_DP = 64
        private const val RIGHT_COLOR = 0xFF43A047.toInt()
        private const val WRONG_COLOR = 0xFFE53935.toInt()
    }
}
