/*
 * Builds intents for kanji search, by grade or from a question, and for a word lookup, and reports
 * the store type.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import android.content.Intent
import jp.co.renmeto.quiz_kit.model.entity.AppInStoreType
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * Intents that open the companion dictionary apps.
 */
interface DeepLinkUseCase {
    /**
     * The grade may be null.
     */
    fun deepLinkKanjiKensaku(grade: Int?): Intent
    fun deepLinkKanjiKensaku(question: Question): Intent
    fun deepLinkEiwa(word: String): Intent
    /**
     * May return null.
     */
    fun getAppInStoreType(): AppInStoreType?
}
