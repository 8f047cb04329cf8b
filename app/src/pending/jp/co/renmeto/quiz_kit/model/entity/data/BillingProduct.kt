package jp.co.renmeto.quiz_kit.model.entity.data

import com.android.billingclient.api.f_2
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.entity.type.PurchaseType

/**
 * Nullable type, purchase type and offers let a product whose id or type string matches no enum
 * entry still be built.
 */
data class BillingProduct(
    val id : String,
    val billingProductType: BillingProductType?,
    val name : String,
    val title : String,
    val description : String,
    val purchaseType: PurchaseType?,
    val offers: List<BillingOffer>?,
    val details: f_2?,
) {
    /**
     * Only the first offer and its first price are used; both are null when offers is null or
     * empty.
     */
    val offer get() = offers?.firstOrNull()
    val price get() = offer?.prices?.firstOrNull()

    /**
     * The same id feeds both id and the BillingProductType lookup, so an unknown id leaves
     * billingProductType null.
     */
    constructor(productDetails: f_2) : this(
        id = productDetails.d(),
        billingProductType = BillingProductType.fromValue(productDetails.d()),
        name = productDetails.b(),
        title = productDetails.g(),
        description = productDetails.a(),
        purchaseType = PurchaseType.fromValue(productDetails.e()),
        offers = offersOf(productDetails),
        details = productDetails
    )

    companion object {
        // Prefers the list from f(); falls back to wrapping the single c() offer, and returns null
        // only when both are absent.
        private fun offersOf(productDetails: f_2): List<BillingOffer>? {

            val offers = productDetails.f()
            if (offers != null) {
                return offers.map {
                    BillingOffer(it, productDetails.d())
                }

            } else {
                val offer = productDetails.c()
                if (offer != null) {
                    return listOf(
                        BillingOffer(
                            offer,
                            productDetails.d()
                        )
                    )
                } else {
                    return null
                }
            }
        }
    }
}
