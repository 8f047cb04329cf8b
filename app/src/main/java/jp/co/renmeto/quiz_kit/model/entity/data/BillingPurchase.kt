package jp.co.renmeto.quiz_kit.model.entity.data

/**
 * A purchase kept on the device.
 */
data class BillingPurchase(
    val orderID: String,
    val productID: String,
    val packageName: String,
    val purchaseTime: Long,
    val token: String,
)
