/*
 * Exercises the ad code under Robolectric. It covers which banners a challenge list and a subject
 * group menu show, with and without a purchased plan, and how AdGeneration frame sizes are mapped.
 * It also checks a house ad view's rotation timer and tap, and what a wall ad executor does when
 * no ad has loaded. The tests work on app-wide shared objects (the billing product repository,
 * user data and stored purchases), so the first test sets them up itself and empties the stored
 * purchases again before it ends.
 */
package jp.co.renmeto.quiz_kit.ad

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.view.children
import com.socdm.d.adgeneration.ADG
import extras.IntentExtras
import jp.co.renmeto.app_kit.ad.AdInfo
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AppKitAdSize
import jp.co.renmeto.app_kit.ad.HouseAdAdNetwork
import jp.co.renmeto.app_kit.ad.view.AdGenerationAdView
import jp.co.renmeto.app_kit.ad.view.AdGenerationAdView.Companion.adGenerationAdSizeFrom
import jp.co.renmeto.app_kit.ad.view.HouseAdAdView
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.idle
import jp.co.renmeto.quiz_kit.model.entity.data.BillingPurchase
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.SharedPreferencesGatewayImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.BillingProductRepositoryImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.service.common.ActionWithWallAd
import jp.co.renmeto.quiz_kit.screenTexts
import jp.co.renmeto.quiz_kit.start
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.DrillStudySubjectGroupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.challengeList

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app get() = QuizApplication.instance

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    fun theShippedAdsShowAHouseAdOrCollapseWhenNoAdComesAndAdFreeNothing() {
        assertTrue(QuizRuntime.adManager is AdGenerationAdManager)
        // With a plan on sale its cell would take the more-apps banner's place.
        BillingProductRepositoryImpl.shared.clearFetchedProducts()
        val list = challengeList("yomi_1")
        assertTrue(list.topBanner!!.adView is HouseAdAdView && list.topBanner!!.isShown)
        // House ads take the list banner's place at the bottom.
        assertNull(list.bottomBanner)
        assertTrue(app.getString(R.string.qk_house_ad_app_name) in screenTexts(list))
        // The AdGeneration stand-in never has an ad: after its retries a subject group's native ad cell collapses.
        // The menu lays its cells out in a grid, which asks for their views again.
        UserDataRepositoryImpl.shared.course = QuizRuntime.model.subjectGroups[0].id
        val menu = start(DrillStudySubjectGroupActivity::class.java, Intent().also { IntentExtras.putSubjectGroup(it, QuizRuntime.model.subjectGroups[0]) })
        // single() also asserts that the menu holds exactly one adaptive banner; banners finds it
        // by walking the whole window tree.
        val nativeAd = banners(menu.window.decorView).single()
        assertTrue(nativeAd.adView is AdGenerationAdView)
        assertEquals(View.GONE, nativeAd.visibility)
        // For a 400-wide banner with scaling on, the frame is FREE at 400 by 62 and the scale is
        // 401/320, about 1.253; every one of these values is pinned, so any change to
        // adGenerationAdSizeFrom's arithmetic fails here.
        val size = adGenerationAdSizeFrom(AdInfo(AppKitAdSize.BANNER, true), 400)
        assertEquals(listOf(ADG.AdFrameSize.FREE, 400, 62, 401 / 320.0, true), listOf(size.adFrameSize, size.adFrameSize.width, size.adFrameSize.height, size.scale, size.isScaled))
        // A medium rectangle without scaling maps to the RECT frame at the same width.
        assertEquals(ADG.AdFrameSize.RECT, adGenerationAdSizeFrom(AdInfo(AppKitAdSize.MEDIUM_RECTANGLE, false), 400).adFrameSize)

        // Storing a purchase of the silver subscription product removes the top banner and the
        // house ad; the purchases are emptied again afterwards so later tests start without a
        // plan.
        SharedPreferencesGatewayImpl.shared.setPurchasedProducts(listOf(BillingPurchase("o", "subscription.syuchuplansilver", app.packageName, 0, "t")))
        val adFree = challengeList("yomi_1")
        assertNull(adFree.topBanner)
        assertFalse(app.getString(R.string.qk_house_ad_app_name) in screenTexts(adFree))
        SharedPreferencesGatewayImpl.shared.setPurchasedProducts(emptyList())
    }

    /**
     * Collects every AdaptiveListBannerView in the tree depth-first; the children of a banner that
     * is found are not searched further.
     */
    private fun banners(view: View): List<AdaptiveListBannerView> =
        if (view is AdaptiveListBannerView) listOf(view) else (view as? ViewGroup)?.children?.flatMap { banners(it) }?.toList().orEmpty()

    @Test
    fun aHouseAdShowsACreativeRotatesEveryMinuteAndATapPromotesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val creative = HouseAdCreative(R.drawable.qk_house_ad_medium_rectangle_1, "rect_1", "https://example.com/app")
        var picks = 0
        // A one-item list whose get counts every read, so the test can count how often the view
        // picks a creative.
        val creatives = object : AbstractList<HouseAdCreative>() {
            override val size = 1
            override fun get(index: Int) = creative.also { picks++ }
        }
        // The same counting list serves as both creative lists of the single house ad.
        val spot = AdSpot("menu_refresh", AdInfo(AppKitAdSize.MEDIUM_RECTANGLE, false), HouseAdAdNetwork(listOf(HouseAdAdNetwork.HouseAd(creatives, creatives))), "")
        val view = HouseAdAdView(activity, spot)
        view.load(activity)
        view.onResume(activity)
        val button = view.getChildAt(0) as ImageButton
        assertEquals(R.drawable.qk_house_ad_medium_rectangle_1, shadowOf(button.drawable).createdFromResId)
        // After load and onResume the list has been read twice, before any time passes.
        assertEquals(2, picks)
        // Each 60 seconds of main-looper time adds exactly one read (2, then 3, then 4), so the
        // view picks a new creative once a minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(3, picks)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(4, picks)
        button.performClick()
        // The tap starts an activity whose data is the creative's link.
        assertEquals(Uri.parse("https://example.com/app"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun aWallAdExecutorRunsTheActionWhenNoAdCame() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The executor comes from a new manager built here rather than from QuizRuntime's.
        val executor = AdGenerationAdManager(app).nextWallAction.createExecutor()
        // loadAdIfMet is called as many times as the qk_ad_wall_interval value; idle then runs
        // whatever those calls posted, after which no ad is held.
        repeat(app.resources.getInteger(R.integer.qk_ad_wall_interval)) { executor.loadAdIfMet(activity) }
        idle()
        assertFalse(executor.hasAd())
        var done = ""
        // With no ad, showAdWithAction calls onNoAdAction and not onAdOpened, which the done
        // marker records.
        executor.showAdWithAction(object : ActionWithWallAd.AdEventAction {
            override fun onAdOpened() { done = "ad" }
            override fun onNoAdAction() { done = "action" }
        })
        assertEquals("action", done)
    }
}
