/*
 * Supplies a fixed sample state to the dialog preview and accepts every action without acting on
 * it, so the preview always shows the same layout.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.dialog

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import jp.co.renmeto.quiz_kit.R
import viewmodel.ScreenViewModel

internal class PreviewViewModel : ScreenViewModel<BillingProductDialogState, BillingProductDialogAction> {
    /**
     * Built once and never written, so nothing here triggers recomposition. The values are passed
     * by position, so which field each one fills depends on the order of the
     * BillingProductDialogState constructor parameters.
     */
    override val state: State<BillingProductDialogState> = mutableStateOf(
        BillingProductDialogState(
            R.drawable.qk_subscription_syuchu_ad_promotion_dialog,
            "プランを始める",
            // opaque black as an ARGB value
            -16777216L,
            "",
            "利用規約",
            "プライバシーポリシー",
            "よくある質問",
            false,
            null
        )
    )

    /**
     * Every branch is empty, so dispatching any action, Load included, leaves the state exactly as
     * built above.
     */
    override fun dispatch(action: BillingProductDialogAction) {
        when (action) {
            is BillingProductDialogAction.Load -> {

            }

            is BillingProductDialogAction.Dispose -> {

            }

            is BillingProductDialogAction.Dismiss -> {

            }

            is BillingProductDialogAction.Purchase -> {

            }

            is BillingProductDialogAction.OpenLink -> {

            }

            is BillingProductDialogAction.DismissAlert -> {


            }
        }
    }

}
