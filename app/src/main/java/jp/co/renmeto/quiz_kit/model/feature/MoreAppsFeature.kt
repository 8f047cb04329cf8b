package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * Cells that promote the maker's other apps; off when the more-apps URL is blank.
 */
object MoreAppsFeature {
    /**
     * A blank or whitespace-only URL turns every promotion cell off.
     */
    fun enabled(context: Context): Boolean = context.getString(R.string.qk_more_apps_url).isNotBlank()
}
