/*
 * Checks how the app reaches stores and other apps. It covers the review request on the second
 * menu launch, and the gear menu's review entry when nothing handles store links. It also covers
 * the Amazon collaborator's store and web links and the more-apps link. Started intents are read
 * from Robolectric's record of the activity, and handle registers a handler for a URI scheme so
 * such intents can resolve.
 */
package jp.co.renmeto.quiz_kit.external_access

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import collaborator.InAppReviewResult
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.amazon.AmazonExternalCollaborator
import jp.co.renmeto.quiz_kit.handle
import jp.co.renmeto.quiz_kit.idle
import jp.co.renmeto.quiz_kit.screenTexts
import jp.co.renmeto.quiz_kit.start
import jp.co.renmeto.quiz_kit.tapText
import jp.co.renmeto.quiz_kit.view.menu.courselist.DrillStudyAppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ExternalAccessTest {
    private val app get() = QuizApplication.instance

    /**
     * Counts log lines of the review request, so a test sees how many launches asked for a review.
     */
    private fun reviewRequests() = ShadowLog.getLogs().count { it.msg.contains("in_app_review/app_launched") }

    @Test
    fun theSecondLaunchAsksForAReviewAndWithoutAStoreTheReviewEntryAsksToEnableGooglePlay() {
        start(DrillStudyAppActivity::class.java)
        assertEquals(0, reviewRequests())
        val menu = start(DrillStudyAppActivity::class.java)
        // Play is not on the device, so the in-app review ends with an error, which is tracked.
        assertEquals(1, reviewRequests())

        // The gear menu is shown directly and idled so its entries are on screen before the tap.
        menu.gearMenu().show(menu.supportFragmentManager, "gear_menu")
        idle()
        tapText(menu, menu.getString(R.string.qk_feature_share_with_5_star))
        // With no handler for market links yet, the entry shows the message asking to enable
        // Google Play.
        assertTrue(menu.getString(R.string.qk_review_service_enable_google_play) in screenTexts(menu))
        handle("market")
        // Once a market handler exists, openReviewDialog starts the store details page for this
        // package.
        app.externalCollaborator.openReviewDialog(menu)
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), shadowOf(menu).nextStartedActivity.data)
    }

    @Test
    fun amazonOpensTheAppstoreOrElseTheWebAndMoreAppsOpensItsUrl() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // checkActivities(true) makes startActivity fail for intents no registered activity
        // resolves, so the handle calls decide what may open.
        shadowOf(app).checkActivities(true)
        handle("https")
        val amazon = AmazonExternalCollaborator()
        // Only https is handled at this point, so the web listing is what starts.
        amazon.openMoreApplications(activity)
        assertEquals("https://www.amazon.com/gp/mas/dl/android?s=jp.co.renmeto&showAll=1", shadowOf(activity).nextStartedActivity.dataString)
        handle("amzn")
        amazon.openReviewDialog(activity)
        assertEquals("amzn://apps/android?p=${app.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        var review: InAppReviewResult? = null
        // The in-app review goes to the same store link and reports Success through the callback.
        amazon.openInAppReviewDialog(activity) { review = it }
        assertEquals("amzn://apps/android?p=${app.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(InAppReviewResult.Success, review)

        app.externalCollaborator.openMoreApplications(activity)
        val moreApps = shadowOf(activity).nextStartedActivity
        assertEquals(app.getString(R.string.qk_more_apps_url), moreApps.dataString)
        // The more-apps intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertFalse(moreApps.flags and Intent.FLAG_ACTIVITY_NEW_TASK == 0)
    }
}
