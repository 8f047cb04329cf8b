/*
 * Declares the billing operations the app relies on: connecting and disconnecting, loading product
 * data, listing defined, fetched, on-sale and purchased products, starting and restoring
 * purchases, and opening subscription management.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import android.app.Activity
import jp.co.renmeto.quiz_kit.model.entity.data.BillingProduct
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.entity.type.BillingResponseType

interface BillingUseCase {
    fun startConnection()
    fun endConnection()
    fun fetchProducts(completion: () -> Unit)

    val defaultProductTypes: List<BillingProductType>

    val fetchedProducts: List<BillingProduct>

    val onSaleProducts: List<BillingProductType>

    val purchasedProductTypes: List<BillingProductType>

    /**
     * The outcome of a purchase comes back through the completion callback as a
     * BillingResponseType, not as a return value.
     */
    fun launchBillingFlow(productID: String, activity: Activity, completion: (BillingResponseType) -> Unit)

    fun restore(completion: (BillingResponseType) -> Unit)

    fun unsubscribe(activity: Activity)
}
