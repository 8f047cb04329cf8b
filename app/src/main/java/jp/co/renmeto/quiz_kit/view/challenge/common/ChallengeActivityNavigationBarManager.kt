/*
 * Keeps three flags for the challenge screen's action bar: the question at hand, whether it is
 * being answered, and whether the challenge's result shows. Each state call changes one flag and
 * calls invalidateOptionsMenu, so the menu is built again. When the activity hands its menu
 * callbacks here, onCreateOptionsMenu adds the items, onPrepareOptionsMenu sets what shows and
 * what can be tapped from the flags, and onOptionsItemSelected acts on taps.
 * onBuildObjectsViaChallengeActivityBuilder has to run before the menu is first made, or the
 * builder's item is left out.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.Menu
import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

/**
 * The challenge screen's action bar: during a question the builder's item (time left, pass), the bookmark of the
 * question where bookmarks are on, and pause; nothing of these once the challenge's result shows.
 */
class ChallengeActivityNavigationBarManager(private val activity: ChallengeActivity) {
    /**
     * Null until onBuildObjectsViaChallengeActivityBuilder runs. While it is null, no builder item
     * is added to the menu.
     */
    var questionBarButtonItem: QuestionBarButtonItem? = null
        private set

    private var question: Question? = null
    private var answering = false
    private var showsChallengeResult = false

    fun onBuildObjectsViaChallengeActivityBuilder() {
        questionBarButtonItem = activity.builder.buildQuestionBarButtonItem(activity)
    }

    /**
     * Only clears the result flag, so the items show again for a new challenge. answering is left
     * as it was until startQuestion sets it.
     */
    fun startChallenge() {
        showsChallengeResult = false
        activity.invalidateOptionsMenu()
    }

    fun setQuestion(question: Question) {
        this.question = question
        activity.invalidateOptionsMenu()
    }

    fun startQuestion() {
        answering = true
        activity.invalidateOptionsMenu()
    }

    /**
     * Stops the builder's item from being tapped between an answer and the next question. The
     * other items keep showing.
     */
    fun onShowQuestionResult() {
        answering = false
        activity.invalidateOptionsMenu()
    }

    /**
     * Does the same as onShowQuestionResult. The items are hidden only once
     * setChallengeResultNavigationBar sets showsChallengeResult.
     */
    fun onShowChallengeResult() {
        answering = false
        activity.invalidateOptionsMenu()
    }

    fun setChallengeResultNavigationBar() {
        showsChallengeResult = true
        activity.invalidateOptionsMenu()
    }

    /**
     * Adds the builder's item only when its title is non-null, so NullQuestionBarButtonItem gives
     * no item. attach runs each time the menu is built, so refreshTitle always writes to the
     * current MenuItem. The orders 0, 1 and 2 keep the builder's item first and pause last.
     */
    fun onCreateOptionsMenu(menu: Menu): Boolean {
        questionBarButtonItem?.let { item ->
            item.title(activity)?.let { title ->
                item.attach(
                    menu.add(Menu.NONE, R.id.qk_challenge_menu_bar_button, 0, title)
                        .apply { setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS) },
                    activity
                )
            }
        }
        if (bookmarksEnabled()) {
            menu.add(Menu.NONE, R.id.qk_challenge_menu_bookmark, 1, R.string.qk_challenge_bookmark)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        menu.add(Menu.NONE, R.id.qk_challenge_menu_pause, 2, R.string.qk_challenge_pause_title)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // findItem gives null for an item that was not added, such as the builder's item with a
        // null title or the bookmark when bookmarks are off. The safe calls skip those items.
        menu.findItem(R.id.qk_challenge_menu_bar_button)?.apply {
            isVisible = !showsChallengeResult
            isEnabled = answering
        }
        menu.findItem(R.id.qk_challenge_menu_bookmark)?.apply {
            // The icon follows question.isBookmarked each time the menu is prepared, so a toggle
            // only shows after the menu is invalidated.
            isVisible = !showsChallengeResult && question != null
            setIcon(
                if (question?.isBookmarked == true) R.drawable.qk_challenge_question_bookmark_on
                else R.drawable.qk_challenge_question_bookmark_off
            )
        }
        menu.findItem(R.id.qk_challenge_menu_pause)?.isVisible = !showsChallengeResult
        return true
    }

    fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // A tap counts only while answering, which matches the item being disabled at other
            // times.
            R.id.qk_challenge_menu_bar_button -> if (answering) questionBarButtonItem?.onSelected(activity)
            R.id.qk_challenge_menu_bookmark -> question?.let {
                // The menu is invalidated after the toggle so that onPrepareOptionsMenu swaps the
                // icon.
                it.quizCategory.bookmarks.toggleIsBookmarked(it)
                activity.invalidateOptionsMenu()
            }
            R.id.qk_challenge_menu_pause -> activity.showPauseDialog()
            else -> return false
        }
        return true
    }

    /**
     * Both the category and the builder must allow bookmarks. This is checked only when the menu
     * is made, not when it is prepared.
     */
    private fun bookmarksEnabled(): Boolean =
        activity.challenge.quizCategory.isBookmarksEnabled && activity.builder.bookmarksEnabled(activity)
}
