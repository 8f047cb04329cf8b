package jp.co.renmeto.app_kit.ad

import android.app.Activity

/**
 * An ad size in dp.
 */
data class AppKitAdSize(val width: Int, val height: Int) {
    /**
     * Integer division rounds down. For example, BANNER stretched to 411 dp gives 411 x 64, since
     * 50 * 411 / 320 is 64.2.
     */
    companion object {
        @JvmField
        val BANNER = AppKitAdSize(320, 50)

        @JvmField
        val LARGE_BANNER = AppKitAdSize(320, 100)

        @JvmField
        val MEDIUM_RECTANGLE = AppKitAdSize(300, 250)

        @JvmField
        val LEADERBOARD = AppKitAdSize(728, 90)

        /**
         * The size in dp of an ad of the given size stretched across a view widthDp wide, keeping its shape.
         */
        fun adptiveBannerAdSizeDpFrom(size: AppKitAdSize, widthDp: Int): AppKitAdSize =
            AppKitAdSize(widthDp, size.height * widthDp / size.width)

        /**
         * The result is truncated. For example, 1080 px at density 2.625 gives 411 dp.
         */
        fun calcMainScreenWidthDp(activity: Activity): Int {
            val metrics = activity.resources.displayMetrics
            return (metrics.widthPixels / metrics.density).toInt()
        }
    }
}
