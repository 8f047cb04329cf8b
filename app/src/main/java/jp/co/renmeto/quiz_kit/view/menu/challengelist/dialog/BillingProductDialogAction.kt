package jp.co.renmeto.quiz_kit.view.menu.challengelist.dialog

/**
 * What BillingProductDialogScreen sends to its view model.
 */
sealed interface BillingProductDialogAction {
    data object Load : BillingProductDialogAction
    /**
     * Sent when the screen leaves composition.
     */
    data object Dispose : BillingProductDialogAction
    data object Dismiss : BillingProductDialogAction
    data object Purchase : BillingProductDialogAction

    /**
     * index: 0 terms of use, 1 privacy policy, 2 the plan's FAQ.
     */
    data class OpenLink(val index: Int) : BillingProductDialogAction
    /**
     * Closes the result alert; after a completed purchase it also restarts the study activity.
     */
    data object DismissAlert : BillingProductDialogAction
}
