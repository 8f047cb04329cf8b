package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import util.IntentLauncher

/**
 * The FAQ page, on when its URL is set.
 */
object FAQFeature {
    /**
     * A blank or whitespace-only URL turns the FAQ off; open reads the same string.
     */
    fun enabled(context: Context): Boolean = context.getString(R.string.qk_feature_faq_url).isNotBlank()

    fun open(context: Context) {
        IntentLauncher.openUrl(context, context.getString(R.string.qk_feature_faq_url), false, false)
    }
}
