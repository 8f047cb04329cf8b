/*
 * Rebuilds the choice buttons for each question in onQuestionReady. A choice's number is its index
 * in question.choices and is kept in the button's tag, while its position is where it sits on
 * screen. A tap builds MCUserAnswer(question, position, number) and hands it to
 * activity.submitAnswer. onShowQuestionResult reads the tags back to find the right choices.
 * Subclasses can change the label, button, placement, marking and whether the order is shuffled.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatButton
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.util.AppUtil
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity
import quiz.challenge.base.QuestionContentView

/**
 * A question answered by choosing: its choices are buttons in the layout's qk_challenge_question_choices, in random
 * order unless the order is fixed. A wrong choice is marked and disabled as it is tapped; once the question is
 * answered, the right choice is marked and none can be tapped.
 */
open class MCQuestionContentViewHolder(
    activity: ChallengeActivity,
    @LayoutRes layoutResId: Int,
    descriptionViewRid: Int = R.id.qk_challenge_question_description,
) : QuestionContentView(activity, layoutResId, descriptionViewRid, 0) {
    /**
     * findViewById's result goes into a non-null type, so a layout without this id fails as the
     * holder is built.
     */
    protected val choicesView: ViewGroup = container.findViewById(R.id.qk_challenge_question_choices)

    /**
     * A missing view, or one that is not a QuestionIndexViewInterface, falls back to
     * NullQuestionIndexView, so no index shows.
     */
    private val indexView = container.findViewById<View>(R.id.qk_challenge_question_index) as? QuestionIndexViewInterface
        ?: NullQuestionIndexView

    /**
     * The choice buttons, in the order shown.
     */
    val choiceButtons = mutableListOf<Button>()

    override val questionIndexView: QuestionIndexViewInterface
        get() = indexView

    /**
     * Subclasses return false to keep the choices in the data's order.
     */
    protected open val shufflesChoices: Boolean
        get() = true

    override fun onQuestionReady(question: Question) {
        choicesView.removeAllViews()
        choiceButtons.clear()
        // Example: with three choices shuffled to [2, 0, 1], the button at position 0 shows choice
        // 2 and its tag is 2.
        val numbers = question.choices.indices.toList().let { if (shufflesChoices) it.shuffled() else it }
        numbers.forEachIndexed { position, number ->
            val button = createChoiceButton(question, number)
            // The tag is how onShowQuestionResult maps a shuffled button back to
            // question.answerKinds.
            button.tag = number
            button.setOnClickListener { onChoiceClicked(question, position, number, button) }
            choiceButtons.add(button)
            addChoiceButton(button, position)
        }
    }

    /**
     * The label of the choice of the given number.
     */
    protected open fun choiceText(question: Question, number: Int): CharSequence = question.choices[number]

    /**
     * An image at the same number in choiceImagePaths goes above the text. A missing, blank or
     * undecodable path leaves text only. Decoded bitmaps stay with BitmapManager until it releases
     * them.
     */
    protected open fun createChoiceButton(question: Question, number: Int): Button =
        AppCompatButton(activity).apply {
            text = choiceText(question, number)
            isAllCaps = false
            setTextColor(Color.rgb(0x21, 0x21, 0x21))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            setBackgroundResource(R.drawable.qk_challenge_choice_background)
            question.choiceImagePaths.getOrNull(number)?.takeIf { it.isNotBlank() }
                ?.let { BitmapManager.decodeAsset(activity, it) }
                ?.let { setCompoundDrawablesWithIntrinsicBounds(null, BitmapDrawable(resources, it), null, null) }
        }

    /**
     * Choices side by side share the width; one under another, each takes the whole width.
     */
    protected open fun addChoiceButton(button: Button, position: Int) {
        val params = choiceLayoutParams()
        // In a horizontal LinearLayout, width 0 with weight 1 splits the row evenly. In a vertical
        // one MATCH_PARENT stays, so each choice fills the width.
        if ((choicesView as? LinearLayout)?.orientation == LinearLayout.HORIZONTAL) {
            params.width = 0
        }
        choicesView.addView(button, params)
    }

    protected fun choiceLayoutParams(): LinearLayout.LayoutParams {
        val margin = AppUtil.dpToPx(4)
        return LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            .apply { setMargins(margin, margin, margin, margin) }
    }

    private fun onChoiceClicked(question: Question, position: Int, number: Int, button: Button) {
        val userAnswer = MCUserAnswer(question, position, number)
        // Only MARU counts as right here, so a SANKAKU choice is also disabled and marked wrong. A
        // right choice is marked only when the result shows.
        if (userAnswer.answerKind != AnswerKind.MARU) {
            button.isEnabled = false
            markChoice(button, false)
        }
        // Marking comes before submitting, so the wrong mark is already set when the activity
        // takes the answer.
        activity.submitAnswer(userAnswer)
    }

    override fun onShowQuestionResult(challenge: Challenge, userAnswer: UserAnswer) {
        super.onShowQuestionResult(challenge, userAnswer)
        val question = userAnswer.question
        choiceButtons.forEach {
            it.isEnabled = false
            // Marks every choice whose kind is MARU, so a question with several right choices
            // shows all of them.
            if (question.answerKinds[it.tag as Int] == AnswerKind.MARU) {
                markChoice(it, true)
            }
        }
    }

    protected open fun markChoice(button: Button, right: Boolean) {
        button.setBackgroundResource(
            if (right) R.drawable.qk_challenge_choice_right_background else R.drawable.qk_challenge_choice_wrong_background
        )
    }
}
