/*
 * Opens BillingScreenActivity against the BillingClient this project builds with. That client
 * lists every product asked for as a ¥500 monthly subscription, cancels every billing flow and
 * reports only the purchases a test added. The tests check the plan list, the cancelled subscribe
 * dialog, restoring with nothing bought and with a plan bought, the terms link and closing.
 * tearDown clears the client's purchases and the repository's SyuchuPlan purchase, so a restored
 * plan does not carry into the next test.
 */
package jp.co.renmeto.quiz_kit.view.setting.billing

import android.content.Intent
import com.android.billingclient.api.BillingClient
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.InvalidAdManager
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.BillingProductRepositoryImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.iconTaps
import jp.co.renmeto.quiz_kit.runPendingFrames
import jp.co.renmeto.quiz_kit.screenTexts
import jp.co.renmeto.quiz_kit.dialogTexts
import jp.co.renmeto.quiz_kit.idle
import jp.co.renmeto.quiz_kit.start as startScreen
import jp.co.renmeto.quiz_kit.tapText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingScreenActivityTest {
    private fun start(): BillingScreenActivity {
        // Lets the billing connection the app opened at start fetch the products first.
        idle()
        return startScreen(BillingScreenActivity::class.java)
    }

    @After
    fun tearDown() {
        runPendingFrames()
        BillingClient.StandIn.clearPurchasesForTest()
        BillingProductRepositoryImpl.shared.removePurchase(BillingProductType.SyuchuPlan.id)
    }

    @Test
    fun plansAreListedWithPriceDescriptionAndLinks() {
        val texts = screenTexts(start())
        assertTrue(texts.containsAll(listOf("学習集中プラン", "Stand-in subscription subscription.syuchuplansilver",
            "本気で勉強プラン", "Stand-in subscription subscription.honkiplansilver")))
        // Each product's one offer is "¥500" for P1M, shown here as ¥500/月 once per plan.
        assertEquals(2, texts.count { it == "¥500/月" })
        assertEquals(2, texts.count { it == "よくある質問" })
        // The bar title and one subscribe button a plan.
        assertEquals(3, texts.count { it == "登録" })
    }

    @Test
    fun subscribingEndsNotPurchasedAndOkKeepsTheScreen() {
        val activity = start()
        tapText(activity, "登録")
        // Every billing flow ends cancelled by the user, so the dialog reports an interruption and
        // nothing is bought.
        assertEquals(listOf("中断", "操作がキャンセルされました", "OK"), dialogTexts())
        tapText(activity, "OK")
        assertNull(activity.viewModel.state.value.dialog)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun restoringWithNothingBoughtLoadsThenSaysSo() {
        val activity = start()
        // settle = false leaves the client's posted answers unrun, so loading is still on until
        // idle() runs them.
        tapText(activity, "登録情報の復元", settle = false)
        assertTrue(activity.viewModel.state.value.isLoading)
        idle()
        assertFalse(activity.viewModel.state.value.isLoading)
        // With no purchase added, the purchase query returns an empty list.
        assertEquals(listOf("復元", "復元可能なアイテムはありません", "OK"), dialogTexts())
    }

    @Test
    fun termsLinkOpensTheBrowser() {
        val activity = start()
        val intent = tapText(activity, "利用規約")!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(activity.getString(R.string.qk_developer_terms_of_use_url), intent.dataString)
    }

    @Test
    fun closeButtonFinishes() {
        val activity = start()
        // The close icon is the one clickable without a label.
        iconTaps(activity).single()()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun restoredAdFreePlanTurnsAdsOffAndOkCloses() {
        val activity = start()
        val adManagerBefore = QuizRuntime.adManager
        assertFalse(UserDataRepositoryImpl.shared.isEnableAdFree)
        // Makes the subscription query return a SyuchuPlan purchase, so restoring finds it.
        BillingClient.StandIn.addPurchaseForTest(activity, BillingProductType.SyuchuPlan.id)
        tapText(activity, "登録情報の復元")
        assertTrue(UserDataRepositoryImpl.shared.isEnableAdFree)
        // Turning ad-free on swaps the runtime's ad manager for an InvalidAdManager.
        assertNotSame(adManagerBefore, QuizRuntime.adManager)
        assertTrue(QuizRuntime.adManager is InvalidAdManager)
        assertEquals("有効", activity.viewModel.state.value.products.first().button)
        assertEquals("復元完了", dialogTexts().first())
        tapText(activity, "OK")
        // Unlike the cancelled subscribe, OK after a completed restore finishes the screen.
        assertTrue(activity.isFinishing)
    }
}
