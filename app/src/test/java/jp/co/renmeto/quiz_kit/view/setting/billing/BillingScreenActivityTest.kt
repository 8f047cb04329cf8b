package jp.co.renmeto.quiz_kit.view.setting.billing

import android.content.Intent
import android.os.Looper
import com.android.billingclient.api.BillingClient
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.InvalidAdManager
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.BillingProductRepositoryImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.runPendingFrames
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BillingScreenActivityTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(): BillingScreenActivity {
        // Lets the billing connection the app opened at start fetch the products first.
        idle()
        return Robolectric.buildActivity(BillingScreenActivity::class.java).setup().get()
    }

    private fun BillingScreenActivity.nodes() = nodesIn(window.decorView)

    private fun dialogNodes() = nodesIn(ShadowDialog.getLatestDialog().window!!.decorView)

    @After
    fun tearDown() {
        runPendingFrames()
        BillingClient.StandIn.clearPurchasesForTest()
        BillingProductRepositoryImpl.shared.removePurchase(BillingProductType.SyuchuPlan.id)
    }

    @Test
    fun plansAreListedWithPriceDescriptionAndLinks() {
        val texts = start().nodes().texts()
        assertTrue(texts.containsAll(listOf("学習集中プラン", "Stand-in subscription subscription.syuchuplansilver",
            "本気で勉強プラン", "Stand-in subscription subscription.honkiplansilver")))
        assertEquals(2, texts.count { it == "¥500/月" })
        assertEquals(2, texts.count { it == "よくある質問" })
        // The bar title and one subscribe button a plan.
        assertEquals(3, texts.count { it == "登録" })
    }

    @Test
    fun subscribingEndsNotPurchasedAndOkKeepsTheScreen() {
        val activity = start()
        activity.nodes().click("登録")
        idle()
        assertEquals(listOf("中断", "操作がキャンセルされました", "OK"), dialogNodes().texts())
        dialogNodes().click("OK")
        idle()
        assertNull(activity.viewModel.state.value.dialog)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun restoringWithNothingBoughtLoadsThenSaysSo() {
        val activity = start()
        activity.nodes().click("登録情報の復元")
        assertTrue(activity.viewModel.state.value.isLoading)
        idle()
        assertFalse(activity.viewModel.state.value.isLoading)
        assertEquals(listOf("復元", "復元可能なアイテムはありません", "OK"), dialogNodes().texts())
    }

    @Test
    fun termsLinkOpensTheBrowser() {
        val activity = start()
        activity.nodes().click("利用規約")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(activity.getString(R.string.qk_developer_terms_of_use_url), intent.dataString)
    }

    @Test
    fun closeButtonFinishes() {
        val activity = start()
        // The close icon is the one clickable without a label.
        activity.nodes().first { it.isClickable && it.texts().isEmpty() }.click()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun restoredAdFreePlanTurnsAdsOffAndOkCloses() {
        val activity = start()
        val adManagerBefore = QuizRuntime.adManager
        assertFalse(UserDataRepositoryImpl.shared.isEnableAdFree)
        BillingClient.StandIn.addPurchaseForTest(activity, BillingProductType.SyuchuPlan.id)
        activity.nodes().click("登録情報の復元")
        idle()
        assertTrue(UserDataRepositoryImpl.shared.isEnableAdFree)
        assertNotSame(adManagerBefore, QuizRuntime.adManager)
        assertTrue(QuizRuntime.adManager is InvalidAdManager)
        assertEquals("有効", activity.viewModel.state.value.products.first().button)
        assertEquals("復元完了", dialogNodes().texts().first())
        dialogNodes().click("OK")
        assertTrue(activity.isFinishing)
    }
}
