/*
 * Shows the billing dialog for the HonkiPlan product on a plain FragmentActivity, outside the
 * app's own screens. Tapping the plan's start button ends in a dialog holding exactly the three
 * texts checked, in that order. Recreating the activity brings the fragment back under its tag,
 * with the same product.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.dialog

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.runPendingFrames
import jp.co.renmeto.quiz_kit.dialogTexts
import jp.co.renmeto.quiz_kit.idle
import jp.co.renmeto.quiz_kit.tapText
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class BillingProductDialogFragmentTest {
    private fun showDialog(): ActivityController<FragmentActivity> {
        idle()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        BillingProductDialogFragment(BillingProductType.HonkiPlan).show(controller.get().supportFragmentManager, "billing")
        // Lets the show transaction run, so that the dialog's texts can be read.
        idle()
        return controller
    }

    @After
    fun tearDown() = runPendingFrames()

    @Test
    fun purchaseEndsNotPurchased() {
        val activity = showDialog().get()
        // The price text must appear among the dialog's texts before the start button is tapped.
        assertTrue("¥500/月" in dialogTexts())
        tapText(activity, "プランを始める")
        assertEquals(listOf("中断", "操作がキャンセルされました", "OK"), dialogTexts())
    }

    @Test
    fun dialogIsRecreatedWithItsProduct() {
        val controller = showDialog()
        // recreate() destroys and rebuilds the activity. The dialog is found again by its tag and
        // must still hold HonkiPlan, so its product survives the rebuild.
        controller.recreate()
        idle()
        val fragment = controller.get().supportFragmentManager.findFragmentByTag("billing") as BillingProductDialogFragment
        assertEquals(BillingProductType.HonkiPlan, fragment.product)
        assertTrue("プランを始める" in dialogTexts())
    }
}
