package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.view.MenuItem
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

/**
 * The challenge's own item in the action bar during a question, such as the time left or a pass button. It hears
 * the question's clock.
 */
abstract class QuestionBarButtonItem : QuestionTimerInterface.QuestionTimerDelegateInterface {
    private var menuItem: MenuItem? = null
    private var context: Context? = null

    /**
     * The item's title, or null for no item.
     */
    abstract fun title(context: Context): String?

    /**
     * The action bar's item that shows this one, set each time the action bar's items are made.
     */
    fun attach(menuItem: MenuItem, context: Context) {
        // Only the latest item is kept, since the action bar's items are made anew each time.
        this.menuItem = menuItem
        this.context = context
    }

    protected fun refreshTitle() {
        // Before attach there is no context, so nothing is refreshed; a null title clears the
        // item's title.
        val context = context ?: return
        menuItem?.title = title(context)
    }

    open fun onSelected(activity: ChallengeActivity) {
    }

    /**
     * Does nothing by default; an item that shows the clock overrides it.
     */
    override fun OnQuestionTimerTick(questionTimer: QuestionTimerInterface, millSpent: Long, millRemain: Long) {
    }
}
