/*
 * Declares the billing state callers read and change: whether billing is on, the configured
 * product types, products fetched this session, and recorded purchases.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.repository

import jp.co.renmeto.quiz_kit.model.entity.data.BillingProduct
import jp.co.renmeto.quiz_kit.model.entity.data.BillingPurchase
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType

interface BillingProductRepository {
    val enabled: Boolean
    val productTypes: List<BillingProductType>
    val fetchedProducts: List<BillingProduct>
    val purchasedProducts: List<BillingPurchase>

    /**
     * Records a purchase so it appears in purchasedProducts.
     */
    fun savePurchase(purchase: BillingPurchase)
    fun removePurchase(id: String)
    fun saveFetchedProducts(products: List<BillingProduct>)
    fun clearFetchedProducts()
}
