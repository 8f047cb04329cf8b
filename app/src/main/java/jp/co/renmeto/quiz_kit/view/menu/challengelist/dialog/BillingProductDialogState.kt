/*
 * Holds what the billing dialog shows. The price, the loading flag and the alert pair are var, so
 * they can change in place.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.dialog

data class BillingProductDialogState(
    val image: Int,
    val buttonText: String,
    val buttonColor: Long,
    var price: String,
    val term: String,
    val policy: String,
    val qa: String,
    var isLoading: Boolean = false,
    var dialog: Pair<String?, String?>? = null

    )
