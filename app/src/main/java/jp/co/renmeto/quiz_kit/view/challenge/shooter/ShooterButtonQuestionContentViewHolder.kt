/*
 * Lays out choice buttons two to a row: an even position opens a new row, and each button joins
 * the latest row.
 */
package jp.co.renmeto.quiz_kit.view.challenge.shooter

import android.widget.Button
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.MCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

/**
 * The word asked about in large type over big answer buttons, two to a row.
 */
class ShooterButtonQuestionContentViewHolder(challengeActivity: ChallengeActivity) :
    MCQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_shooter_button_question_content) {
    override fun addChoiceButton(button: Button, position: Int) {
        // Positions 0, 2 and 4 start rows, so five choices give three rows and the last row holds
        // one button.
        if (position % 2 == 0) {
            // Zero height with weight 1 gives every row an equal share of choicesView's height.
            choicesView.addView(LinearLayout(activity), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        (choicesView.getChildAt(choicesView.childCount - 1) as LinearLayout).addView(
            button,
            choiceLayoutParams().apply {
                width = 0
                height = LinearLayout.LayoutParams.MATCH_PARENT
            }
        )
    }
}
