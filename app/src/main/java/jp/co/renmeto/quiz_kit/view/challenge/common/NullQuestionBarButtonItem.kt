package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context

/**
 * No item in the action bar.
 */
object NullQuestionBarButtonItem : QuestionBarButtonItem() {
    /**
     * A null title makes the navigation bar add no item.
     */
    override fun title(context: Context): String? = null
}
