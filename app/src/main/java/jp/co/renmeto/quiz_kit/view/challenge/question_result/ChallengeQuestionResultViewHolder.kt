/*
 * Builds a bottom panel and lays the effect's view over it in one FrameLayout, then drives each
 * answer through show. The effect plays, the panel fills with the generator's HTML, and either the
 * next button or a posted delay hides it. After hiding, a second delay of delayBeforeNext tells
 * the delegate to finish. setQuestion and onChallengeStart hide the panel, so one question's
 * result never carries into the next.
 */
package jp.co.renmeto.quiz_kit.view.challenge.question_result

import android.graphics.Color
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.util.AppUtil
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html.HTMLQuestionWebView
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity
import util.CallbackRunnable

/**
 * The effect of the answer over the question, and a panel at the bottom with the generator's result (in
 * answerWebView when given, else as text) and a button to the top screen. When the generator has the player go on
 * by hand, the panel stays until the effect's next button is tapped; otherwise it shows for delayBeforeHide
 * milliseconds (not at all for 0), and the next question comes delayBeforeNext milliseconds after it hides.
 */
open class ChallengeQuestionResultViewHolder(
    activity: ChallengeActivity,
    private val questionResultContentGenerator: QuestionResultContentGenerator,
    private val questionResultEffectViewHolder: QuestionResultEffectViewHolder,
    private val delayBeforeHide: Int,
    private val delayBeforeNext: Int,
    private val answerWebView: HTMLQuestionWebView? = null,
) : QuestionResultViewHolder(activity) {
    override val view = FrameLayout(activity)

    private val resultTextView = TextView(activity).apply {
        setTextColor(Color.rgb(0x21, 0x21, 0x21))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    }

    private val gotoTopButton = Button(activity).apply { setText(R.string.qk_goto_top) }

    private val panel = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.rgb(0xFF, 0xF8, 0xE1))
        val padding = AppUtil.dpToPx(12)
        setPadding(padding, padding, padding, padding)
        // Clickable, so taps on the panel are taken by it and do not reach the views beneath.
        isClickable = true
    }

    init {
        panel.addView(
            answerWebView ?: resultTextView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                if (answerWebView != null) AppUtil.dpToPx(220) else LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        panel.addView(gotoTopButton, LinearLayout.LayoutParams(AppUtil.dpToPx(120), AppUtil.dpToPx(48)))
        view.addView(panel, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        // Added last, so the effect's full-size view draws above the panel.
        view.addView(questionResultEffectViewHolder.view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        questionResultEffectViewHolder.nextButton?.setOnClickListener { goOn() }
        gotoTopButton.setOnClickListener { delegate?.onQuestionResultViewHolderDidFinishRequestingGotoTop(this) }
        hidePanel()
    }

    override fun onChallengeStart(challenge: Challenge) {
        hidePanel()
    }

    override fun setQuestion(challenge: Challenge, question: Question) {
        questionResultEffectViewHolder.onSetQuestion(activity, challenge, question)
        hidePanel()
    }

    override fun show(challenge: Challenge, userAnswer: UserAnswer) {
        questionResultEffectViewHolder.showEffect(challenge, userAnswer)
        // Going on by hand also needs the effect to allow it and to have a next button. Without
        // one, nothing could dismiss the panel, so the timed path is taken instead.
        val manual = questionResultContentGenerator.isManualNext(userAnswer) &&
            questionResultEffectViewHolder.isNextButtonEnabled && questionResultEffectViewHolder.nextButton != null
        questionResultEffectViewHolder.setIsManualNext(manual)
        // On the timed path with delayBeforeHide 0, the panel is never shown, and the hide task is
        // posted with no delay.
        if (manual || delayBeforeHide > 0) {
            val html = questionResultContentGenerator.resultHTML(challenge, userAnswer)
            // loadHTMLBody returns Unit, never null, so run fills the text view only when there is
            // no answerWebView.
            answerWebView?.loadHTMLBody(html) ?: run {
                resultTextView.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
            }
            panel.visibility = View.VISIBLE
        }
        if (!manual) {
            // With delayBeforeHide 1,500 and delayBeforeNext 300, the panel hides 1,500 ms after
            // the answer and the delegate hears 300 ms later.
            activity.postTask(task {
                hidePanel()
                finishAfterDelay()
            }, delayBeforeHide)
        }
    }

    private fun goOn() {
        // Hides the next button first, so a second tap cannot start another finish.
        questionResultEffectViewHolder.setIsManualNext(false)
        hidePanel()
        finishAfterDelay()
    }

    private fun finishAfterDelay() {
        activity.postTask(task { delegate?.onQuestionResultViewHolderDidFinish(this) }, delayBeforeNext)
    }

    private fun hidePanel() {
        panel.visibility = View.GONE
    }

    /**
     * Wraps a block as a CallbackRunnable whose qkRun runs it, the form postTask takes.
     */
    private fun task(block: () -> Unit) = object : CallbackRunnable() {
        override fun qkRun() {
            block()
        }
    }
}
