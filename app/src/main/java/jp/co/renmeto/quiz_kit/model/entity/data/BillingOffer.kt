package jp.co.renmeto.quiz_kit.model.entity.data

import com.android.billingclient.api.ProductDetails

/**
 * An offer of a product: its token for the purchase flow and its prices, such as "¥500/月", one a pricing phase.
 */
class BillingOffer(val productId: String, val token: String?, val prices: List<String>) {
    constructor(offer: ProductDetails.SubscriptionOfferDetails, productId: String) : this(
        productId,
        offer.offerToken,
        offer.pricingPhases.pricingPhaseList.map { it.formattedPrice + "/" + formatBillingPeriod(it.billingPeriod) }
    )

    constructor(offer: ProductDetails.OneTimePurchaseOfferDetails, productId: String) : this(productId, null, listOf(offer.formattedPrice))
}

// ISO 8601 Duration をパースして適切な単位を選択
internal fun formatBillingPeriod(billingPeriod: String): String {
    // Checked in month, week, year order, so a period with several units such as "P1Y6M" yields 月;
    // none of them yields an empty string.
    return if (billingPeriod.contains("M")) {
        "月"
    } else if (billingPeriod.contains("W")) {
        "週"
    } else if (billingPeriod.contains("Y")) {
        "年"
    } else {
        ""
    }
}
