/*
 * Builds a five-row calculator-style key pad in code and turns each press into text fed to a
 * UserInput. Every button, whether digit, arrow, clear, choice or confirm, goes through the same
 * click path. That path passes the button's label to userInput.input and then hands the updated
 * input to the delegate. setQuestionWithChallenge creates a fresh UserInput for each question and
 * shows or hides the arrow and four choice buttons based on the answer-field and choice counts.
 * Rows share the height equally, and buttons share a row's width by weight.
 */
package jp.co.renmeto.quiz_kit.view.challenge.math_jax_key_pad

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.AppCompatButton
import userinput.UserInput
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.challenge.common.UserIOView

class MathKeyPadUserInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle), UserIOView {
    /**
     * Implemented by the owning question view; called once per key press, after the press has
     * already been applied to the input.
     */
    interface Delegate {
        fun onInputSubmitted(userInput: UserInput)
    }

    override var question: Question? = null
    override var questionIndex = 0
    /**
     * Null until setQuestionWithChallenge sees a non-null question; key presses before that change
     * nothing and notify no one.
     */
    var userInput: UserInput? = null
    /**
     * The arrows have no special handling: their labels "←" and "→" are sent to UserInput as text
     * like any digit.
     */
    val prevButton: AppCompatButton = createButton(context, "←")
    val nextButton: AppCompatButton = createButton(context, "→")
    /**
     * Labels start empty and are filled from question choices 0 to 3, placed from the bottom
     * numeric row upward, so extButton1 sits beside 1-2-3 and extButton4 is on the top row.
     */
    val extButton1: AppCompatButton = createButton(context, "")
    val extButton2: AppCompatButton = createButton(context, "")
    val extButton3: AppCompatButton = createButton(context, "")
    val extButton4: AppCompatButton = createButton(context, "")
    var delegate: Delegate? = null

    init {
        // Each row below gets height 0 with weight 1, so the five rows split the vertical space
        // equally.
        orientation = VERTICAL
        gravity = Gravity.CENTER
        LinearLayoutCompat(context).apply {
            gravity = Gravity.NO_GRAVITY
            addToRow(this, prevButton, 1f)
            addToRow(this, nextButton, 1f)
            addToRow(this, createButton(context, "C"), 1f)
            addToRow(this, extButton4, 1f)
            this@MathKeyPadUserInputView.addView(
                this, LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f
                )
            )
        }
        LinearLayoutCompat(context).apply {
            gravity = Gravity.NO_GRAVITY
            addToRow(this, createButton(context, "7"), 1f)
            addToRow(this, createButton(context, "8"), 1f)
            addToRow(this, createButton(context, "9"), 1f)
            addToRow(this, extButton3, 1f)
            this@MathKeyPadUserInputView.addView(
                this, LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f
                )
            )
        }
        LinearLayoutCompat(context).apply {
            gravity = Gravity.NO_GRAVITY
            addToRow(this, createButton(context, "4"), 1f)
            addToRow(this, createButton(context, "5"), 1f)
            addToRow(this, createButton(context, "6"), 1f)
            addToRow(this, extButton2, 1f)
            this@MathKeyPadUserInputView.addView(
                this, LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f
                )
            )
        }
        LinearLayoutCompat(context).apply {
            gravity = Gravity.NO_GRAVITY
            addToRow(this, createButton(context, "1"), 1f)
            addToRow(this, createButton(context, "2"), 1f)
            addToRow(this, createButton(context, "3"), 1f)
            addToRow(this, extButton1, 1f)
            this@MathKeyPadUserInputView.addView(
                this, LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f
                )
            )
        }
        LinearLayoutCompat(context).apply {
            gravity = Gravity.NO_GRAVITY
            // Weight 2 makes "0" twice as wide as "." and "決定", so this three-button row totals
            // 2+1+1 = 4, matching the four-button rows above it.
            addToRow(this, createButton(context, "0"), 2f)
            addToRow(this, createButton(context, "."), 1f)
            // The confirm key has no handler of its own; its label goes to UserInput as text, and
            // the owner then checks isDecided.
            addToRow(this, createButton(context, "決定"), 1f)
            this@MathKeyPadUserInputView.addView(
                this, LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f
                )
            )
        }
    }

    private fun onButtonClick(button: AppCompatButton) {
        // The label text is the only thing passed on, so two buttons showing the same label behave
        // the same; a choice equal to a digit would act like that digit.
        userInput?.input(button.text.toString())
        // Notifies the delegate after every press, so the owner must cope with undecided input.
        userInput?.let { delegate?.onInputSubmitted(it) }
    }

    /**
     * Width 0 with a weight lets the row divide its width by weight; with weights 1,1,1,1 each
     * button gets a quarter.
     */
    fun addToRow(parent: LinearLayoutCompat, keyPadButton: AppCompatButton, weight: Float) {
        parent.addView(
            keyPadButton, LinearLayoutCompat.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, weight
            )
        )
    }

    /**
     * Used by property initializers before init runs; the click listener captures the button
     * itself so onButtonClick can read its current text.
     */
    fun createButton(context: Context, text: String): AppCompatButton {
        return AppCompatButton(context).apply {
            setText(text)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24F)
            typeface = Typeface.DEFAULT_BOLD
            isAllCaps = false
            setBackgroundResource(R.drawable.qk_challenge_result_button_background)
            setOnClickListener {
                onButtonClick(
                    this@apply
                )
            }
        }
    }

    override fun setQuestionWithChallenge(challenge: Challenge) {
        super.setQuestionWithChallenge(challenge)
        // A null question leaves the previous UserInput and all button states as they were;
        // otherwise earlier keystrokes are discarded with the old UserInput.
        this.question?.let { q ->
            val i = UserInput(q)
            this.userInput = i

            // Prev/next only matter when there are several answer fields
            if (i.answerFields().size >= 2) {
                this.prevButton.visibility = View.VISIBLE
                this.nextButton.visibility = View.VISIBLE
            } else {
                this.prevButton.visibility = View.INVISIBLE
                this.nextButton.visibility = View.INVISIBLE
            }

            // INVISIBLE keeps each empty slot, so the grid keeps its shape. For example, with two
            // choices only extButton1 and extButton2 show text, the other two stay blank, and any
            // choices past the fourth are never shown.
            if (q.choices.size >= 1) {
                this.extButton1.visibility = View.VISIBLE
                this.extButton1.text = q.choices[0]
            } else {
                this.extButton1.visibility = View.INVISIBLE
            }

            if (q.choices.size >= 2) {
                this.extButton2.visibility = View.VISIBLE
                this.extButton2.text = q.choices[1]
            } else {
                this.extButton2.visibility = View.INVISIBLE
            }
            if (q.choices.size >= 3) {
                this.extButton3.visibility = View.VISIBLE
                this.extButton3.text = q.choices[2]
            } else {
                this.extButton3.visibility = View.INVISIBLE
            }

            if (q.choices.size >= 4) {
                this.extButton4.visibility = View.VISIBLE
                this.extButton4.text = q.choices[3]
            } else {
                this.extButton4.visibility = View.INVISIBLE
            }
        }
    }
}
