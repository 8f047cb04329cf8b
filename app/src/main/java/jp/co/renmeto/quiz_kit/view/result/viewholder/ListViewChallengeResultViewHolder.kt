/*
 * Shows the result as a non-clickable ListView with one row per user answer in the current
 * challenge. Row views are created and filled by the injected QuestionCellViewRenderer. The inner
 * adapter reads the answer list from the service on every call, so the row count and contents
 * match the list at the moment the ListView asks.
 */
package jp.co.renmeto.quiz_kit.view.result.viewholder

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

class ListViewChallengeResultViewHolder(
    challengeActivity: ChallengeActivity,
    private val renderer: QuestionCellViewRenderer,
) : ChallengeResultViewHolder(challengeActivity) {


    override fun buildContentView(parentView: ViewGroup): View {
        return ListView(challengeActivity).apply {
            isScrollingCacheEnabled = false
            adapter = AnswerListAdapter()
            // A height of 0 with weight 1 makes the list take all leftover vertical space in its
            // LinearLayout parent.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f
            )
            // A positive dimension gives a line in the divider color that many pixels tall; zero
            // or a negative value sets the height to 0, so no divider shows.
            val dividerHeight = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_challenge_result_list_divider_height)
            if (dividerHeight > 0) {
                divider = ColorDrawable(ContextCompat.getColor(challengeActivity, R.color.qk_challenge_result_list_divider_color))
                this.dividerHeight = dividerHeight
            } else {
                this.dividerHeight = 0
            }
        }
    }

    private inner class AnswerListAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return challengeService.challenge.userAnswers.size
        }

        /**
         * Returning false for every position makes all rows non-clickable and non-selectable.
         */
        override fun isEnabled(position: Int): Boolean {
            return false
        }

        /**
         * An in-range position returns the answer at that index; an out-of-range one reaches the
         * !! on null and throws NullPointerException.
         */
        override fun getItem(position: Int): Any {
            return (if (position < challengeService.challenge.userAnswers.size)
                challengeService.challenge.userAnswers[position] else null)!!
        }

        /**
         * The position serves as the id, so ids are stable only while the answer list keeps its
         * order.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // The renderer creates a row only when the ListView has none to recycle. Because rows
            // are reused, bindView must overwrite every field a previous answer set.
            val inflatedConvertView = convertView ?: renderer.newView(challengeActivity, parent)

            val userAnswer = challengeService.challenge.userAnswers[position]
            renderer.bindView(
                view = inflatedConvertView,
                challengeActivity = challengeActivity,
                challengeService = challengeService,
                questionResultContentGenerator = challengeActivity.builder.questionResultContentGenerator,
                userAnswer = userAnswer,
            )
            return inflatedConvertView
        }
    }
}
