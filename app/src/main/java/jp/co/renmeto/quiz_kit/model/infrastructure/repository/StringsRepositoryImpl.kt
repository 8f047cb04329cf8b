/*
 * Serves each UI string by calling getString on a string resource inside a getter, so every access
 * reads the resource again instead of caching it at construction. The default Resources comes from
 * the application context.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.repository

import android.content.res.Resources
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R

class StringsRepositoryImpl(
    private val resources: Resources = QuizApplication.instance.applicationContext.resources,
) : StringsRepository {

    override val cancel: String get() = resources.getString(R.string.qk_cancel)

    override val kanjiOrder: String get() = resources.getString(R.string.qk_kanji_order)

    override val selectTextbookMessage: String get() = resources.getString(R.string.qk_select_textbook_msg)

    override val selectTextbookTitle: String get() = resources.getString(R.string.qk_select_textbook)

    override val storeDialogButton: String get() = resources.getString(R.string.qk_store_dialog_button_title)

    override val storeDialogDescription: String get() = resources.getString(R.string.qk_store_dialog_description)

    override val storeDialogMessage: String get() = resources.getString(R.string.qk_store_dialog_message)

    override val storeDialogTitle: String get() = resources.getString(R.string.qk_store_dialog_title)

    companion object {
        // Built lazily on first use; the default constructor argument reads
        // QuizApplication.instance, so that must be set by then.
        val shared: StringsRepository by lazy { StringsRepositoryImpl() }
    }
}
