/*
 * Keeps billing state in memory and mirrors purchases to shared preferences. The enabled flag and
 * product types are read once from the resource gateway at construction. Fetched products live
 * only in memory and are replaced or cleared as a whole. Purchases are loaded from preferences at
 * construction; each save or remove rebuilds the list from preferences, writes it back, then
 * updates the cached property.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.repository

import jp.co.renmeto.quiz_kit.model.entity.data.BillingProduct
import jp.co.renmeto.quiz_kit.model.entity.data.BillingPurchase
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.SharedPreferencesGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.SharedPreferencesGatewayImpl

class BillingProductRepositoryImpl(
    resources: ResourceGateway = ResourceGatewayImpl.shared,
    private val sharedPreferences: SharedPreferencesGateway = SharedPreferencesGatewayImpl.shared,
) : BillingProductRepository {

    // region properties

    override val enabled: Boolean = resources.billing

    /**
     * IDs that BillingProductType.fromValue maps to null are dropped, so the list holds only
     * recognised types.
     */
    override val productTypes = resources.productIDs.mapNotNull { BillingProductType.fromValue(it) }

    override var fetchedProducts: List<BillingProduct> = emptyList()

    override var purchasedProducts: List<BillingPurchase> = sharedPreferences.getPurchasedProducts()

    // endregion

    // region public

    override fun saveFetchedProducts(products: List<BillingProduct>) {
        fetchedProducts = products
    }

    /**
     * associateBy keeps one entry per productID, the last one seen, in first-insertion order, so a
     * new purchase replaces an older one with the same ID; e.g. stored [A1, B] plus A2 gives [A2,
     * B].
     */
    override fun savePurchase(purchase: BillingPurchase) {
        sharedPreferences.getPurchasedProducts()
            .plus(purchase)
            .associateBy { it.productID }
            .values
            .toList()
            .let { purchases ->
                sharedPreferences.setPurchasedProducts(purchases)
                purchasedProducts = purchases
            }
    }

    override fun removePurchase(id: String) {
        // Filters the list read from preferences, not the cached property; an unknown id leaves
        // the contents unchanged but still writes them back.
        sharedPreferences.getPurchasedProducts()
            .filter { it.productID != id }
            .let { purchases ->
                sharedPreferences.setPurchasedProducts(purchases)
                purchasedProducts = purchases
            }
    }

    override fun clearFetchedProducts() {
        fetchedProducts = emptyList()
    }

    // endregion

    companion object {
        val shared: BillingProductRepository by lazy { BillingProductRepositoryImpl() }
    }
}
