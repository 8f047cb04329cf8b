package jp.co.renmeto.quiz_kit.util

import android.content.Context

/**
 * Screen measures of the device, read once at start.
 */
object AppUtil {
    private var density = 1f

    fun init(context: Context) {
        density = context.resources.displayMetrics.density
    }

    fun dpToPx(dp: Int): Int = (dp * density + 0.5f).toInt()
}
