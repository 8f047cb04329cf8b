package jp.co.renmeto.quiz_kit.view.setting.billing

/**
 * What BillingScreen sends to its view model.
 */
sealed interface BillingAction {
    data object LoadProducts : BillingAction
    /**
     * BillingViewModel has no branch for Dispose, so it does nothing there.
     */
    data object Dispose : BillingAction
    data object Finish : BillingAction
    data object FinishIfCompleted : BillingAction
    data object Restore : BillingAction
    /**
     * productId must match a product's id in the current state, or the view model ignores it.
     */
    data class Purchase(val productId: String) : BillingAction

    /**
     * index is the product's position in the list, type the link: 0 terms, 1 policy, 2 Q&A.
     */
    data class OpenLegalLink(val index: Int, val type: Int) : BillingAction
}
