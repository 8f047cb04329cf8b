package jp.co.renmeto.quiz_kit.ad

import android.content.Context
import androidx.annotation.DrawableRes
import jp.co.renmeto.quiz_kit.QuizRuntime
import util.IntentLauncher

/**
 * One picture of a house ad; promoting it opens the page of the app it shows.
 */
class HouseAdCreative(@DrawableRes val resID: Int, val id: String, private val url: String) {
    /**
     * Tracked before the URL opens, so the tap counts whatever the open does.
     */
    fun promote(context: Context) {
        QuizRuntime.tracker.trackPage(context, "house_ad/promote", id)
        IntentLauncher.openUrl(context, url, false, true)
    }
}
