/*
 * Multiple-choice content for long questions in its own layout, with the question text restyled on
 * construction to start alignment, 17sp and 1.3 times line spacing.
 */
package shooterlong

import android.util.TypedValue
import android.view.Gravity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.MCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

/**
 * A long question, scrolled as a page, over its choices one under another.
 */
class LongQuestionContentViewHolder(challengeActivity: ChallengeActivity) :
    MCQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_long_question_content) {
    init {
        // The safe calls leave the default styling when the layout has no description view or text
        // view.
        descriptionView?.textView?.apply {
            gravity = Gravity.START
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            setLineSpacing(0f, 1.3f)
        }
    }
}
