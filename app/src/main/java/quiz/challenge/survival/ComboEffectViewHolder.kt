/*
 * Adds a combo counter on top of another question-result effect holder. The init block places the
 * wrapped holder's view and a MagicTextView in a new FrameLayout, with the text layered above.
 * showEffect first lets the wrapped holder play its effect. For a combo above 1, it then shows
 * "<n>combo!" in the category's primary colour and runs a 300 ms fade-in and scale-up, hiding the
 * text when the animation ends. The microphone and next buttons come from the wrapped holder; no
 * share button is offered.
 */
package quiz.challenge.survival

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.qwerjk.better_text.MagicTextView
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.util.AppUtil
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

class ComboEffectViewHolder(
    context: Context,
    private val wrappedHolder: QuestionResultEffectViewHolder
) : QuestionResultEffectViewHolder(
    FrameLayout(context)
) {
    val comboTextView: MagicTextView

    override fun getQuestionMicrophoneButton(): View? {
        return wrappedHolder.questionMicrophoneButton
    }

    override fun getQuestionShareButton(): View? {
        return null
    }

    override fun getNextButton(): View? {
        return wrappedHolder.nextButton
    }

    override fun setIsManualNext(isManualNext: Boolean) {
        // nextButton resolves to the wrapped holder's button. INVISIBLE keeps its layout space, so
        // the effect layout does not shift.
        nextButton?.visibility = if (isManualNext) View.VISIBLE else View.INVISIBLE
    }

    override fun onSetQuestion(
        challengeActivity: ChallengeActivity,
        challenge: Challenge,
        question: Question?
    ) {
    }

    override fun showEffect(challenge: Challenge, userAnswer: UserAnswer) {
        wrappedHolder.showEffect(challenge, userAnswer)
        // A combo of 0 or 1 shows only the wrapped effect; for example, combo 1 returns here and
        // combo 2 shows "2combo!".
        if (challenge.status.combo <= 1) {
            return
        }
        val isTenthCombo = challenge.status.combo % 10 == 0
        comboTextView.visibility = View.VISIBLE
        comboTextView.text = String.format("%dcombo!", challenge.status.combo)
        val qkStyle = challenge.quizCategory.qkStyle
        // With no style, the text keeps whatever colour it had before.
        if (qkStyle != null) {
            comboTextView.setTextColor(
                ContextCompat.getColor(
                    view.context,
                    qkStyle.primaryColorResID
                )
            )
        }

        // Every tenth combo gets a larger pop
        // For example, combo 20 scales to 1.7 and combo 21 to 1.4.
        val animatedNumberRatio = if (isTenthCombo) {
            1.7f
        } else {
            1.4f
        }
        // Each run animates alpha from 0 to 1 and scale from 0.5 up to the chosen ratio, so it
        // restarts from small and transparent even if a previous run is still visible.
        val holders = arrayOf(
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f),
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, animatedNumberRatio),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, animatedNumberRatio)
        )
        val animator =
            ObjectAnimator.ofPropertyValuesHolder(comboTextView, *holders)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                // Only visibility is reset; alpha and scale stay at their end values until the
                // next run overwrites them.
                comboTextView.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        animator.duration = 300L
        animator.start()
    }

    init {
        comboTextView = MagicTextView(context)
        comboTextView.alpha = 0.0f
        comboTextView.gravity = Gravity.CENTER
        comboTextView.setStroke(AppUtil.dpToPx(2), Color.WHITE)
        comboTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources
                .getDimension(R.dimen.qk_challenge_survival_question_result_combo_textSize)
        )
        // The typeface is replaced only when the app supplies one; otherwise the default is kept.
        if (QuizRuntime.app.getChallengeTextTypeFace() != null) {
            comboTextView.typeface = QuizRuntime.app.getChallengeTextTypeFace()
        }
        comboTextView.visibility = View.INVISIBLE
        wrappedHolder.isNextButtonEnabled = false
        view.addView(
            wrappedHolder.view,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // Added after the wrapped view so it draws above it; MATCH_PARENT with centre gravity puts
        // the text in the middle of the effect area.
        view.addView(
            comboTextView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }
}
