/*
 * Wraps a Play Billing ProductDetails into a flat product record. The secondary constructor copies
 * the id and names, looks up the plan and purchase types, and uses a companion helper to turn the
 * subscription or one-time offer details into BillingOffer objects. The offer and price getters
 * then pick the first of those for display.
 */
package jp.co.renmeto.quiz_kit.model.entity.data

import com.android.billingclient.api.ProductDetails
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.entity.type.PurchaseType

data class BillingProduct(
    val id : String,
    val billingProductType: BillingProductType?,
    val name : String,
    val title : String,
    val description : String,
    val purchaseType: PurchaseType?,
    val offers: List<BillingOffer>?,
    val details: ProductDetails?,
) {
    /**
     * Null when offers is null or empty, and otherwise the first offer, so the order follows
     * subscriptionOfferDetails.
     */
    val offer get() = offers?.firstOrNull()
    /**
     * Takes the first pricing phase of the first offer; for example, prices ["¥0/週", "¥500/月"]
     * give "¥0/週".
     */
    val price get() = offer?.prices?.firstOrNull()

    constructor(productDetails: ProductDetails) : this(
        id = productDetails.productId,
        billingProductType = BillingProductType.fromValue(productDetails.productId),
        name = productDetails.name,
        title = productDetails.title,
        description = productDetails.description,
        purchaseType = PurchaseType.fromValue(productDetails.productType),
        offers = offersOf(productDetails),
        details = productDetails
    )

    companion object {
        // Prefers the subscription offers; falls back to wrapping the single one-time offer, and returns null
        // only when both are absent.
        private fun offersOf(productDetails: ProductDetails): List<BillingOffer>? {

            val offers = productDetails.subscriptionOfferDetails
            if (offers != null) {
                // A non-null but empty subscription list yields an empty list, not null, and the
                // one-time offer is then never consulted.
                return offers.map {
                    BillingOffer(it, productDetails.productId)
                }

            } else {
                val offer = productDetails.oneTimePurchaseOfferDetails
                if (offer != null) {
                    return listOf(
                        BillingOffer(
                            offer,
                            productDetails.productId
                        )
                    )
                } else {
                    return null
                }
            }
        }
    }
}
