/*
 * Holds the question at hand and whether its answer shows. Every change calls render, which builds
 * the text again from scratch. setQuestionWithChallenge turns the answer off for each new
 * question, and onShowQuestionResult turns it on. The challenge and hint hooks are empty for
 * subclasses to fill.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * Shows the question at hand. A blank "●" shows the reading to write (description 2) until the answer is shown
 * in it, a blank "(    )" is filled with the answer, and otherwise the word asked about (description 2) is
 * underlined and followed by the answer once it is shown.
 */
open class QuestionDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val textView = AppCompatTextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.rgb(0x21, 0x21, 0x21))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
    }

    protected var question: Question? = null
        private set
    protected var showAnswer = false
        private set

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * showAnswer is reset here so the last question's answer does not carry over.
     */
    open fun setQuestionWithChallenge(challenge: Challenge) {
        question = challenge.currentQuestion
        showAnswer = false
        render()
    }

    open fun setShowAnswer(showAnswer: Boolean) {
        this.showAnswer = showAnswer
        render()
    }

    /**
     * The shipped question kinds carry no hints.
     */
    open fun setShowHint(showHint: Boolean) {
    }

    open fun onChallengeStart(challenge: Challenge) {
    }

    open fun onChallengeFinish(challenge: Challenge) {
    }

    open fun onShowQuestionResult() {
        setShowAnswer(true)
    }

    open fun onOutQuestion() {
    }

    /**
     * 0 stands for no background image.
     */
    @DrawableRes
    open fun getBackgroundDrawableResourceIDForDrawImage(): Int = 0

    /**
     * draw paints the whole view, its background and children included, onto the given canvas.
     */
    open fun drawContent(canvas: Canvas) {
        draw(canvas)
    }

    protected open fun render() {
        // A null question clears the text.
        textView.text = question?.let { descriptionText(it) }
    }

    private fun descriptionText(question: Question): CharSequence {
        val text = question.description
        val word = question.description2
        return when {
            // Example: description "●を書く", description2 "か", answer "書" shows "［か］を書く" first and
            // "（書）を書く" once the answer is shown. Every "●" is replaced.
            BLANK_MARK in text ->
                text.replace(BLANK_MARK, if (showAnswer) "（${question.answer}）" else "［$word］")
            // Before the answer shows, the text is left as it is. The blank must be exactly four
            // spaces inside half-width parentheses.
            BLANK_PARENTHESES in text ->
                if (showAnswer) text.replace(BLANK_PARENTHESES, "( ${question.answer} )") else text
            else -> {
                val start = if (word.isBlank()) -1 else text.indexOf(word)
                val shown = if (showAnswer && start >= 0) {
                    text.substring(0, start + word.length) + "（${question.answer}）" + text.substring(start + word.length)
                } else {
                    text
                }
                SpannableStringBuilder(shown).apply {
                    if (start >= 0) {
                        setSpan(UnderlineSpan(), start, start + word.length, 0)
                    }
                }
            }
        }
    }

    companion object {
        const val BLANK_MARK = "●"
        const val BLANK_PARENTHESES = "(    )"
    }
}
