/*
 * Wraps the Play Billing client and keeps all product and purchase state in a
 * BillingProductRepository. startConnection connects the client, then refreshes product details
 * and drops stored subscriptions that are no longer active. A purchase runs in two stages.
 * launchBillingFlow starts the flow and keeps the caller's callback. The client's listener then
 * reports the result to onPurchasesUpdated, which saves and acknowledges the purchase before
 * calling that callback. restore queries existing subscription purchases and saves any the
 * repository does not yet hold. The product lists are derived from repository data each time they
 * are read.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams

import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.model.entity.data.BillingProduct
import jp.co.renmeto.quiz_kit.model.entity.data.BillingPurchase
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.entity.type.BillingResponseType
import jp.co.renmeto.quiz_kit.model.entity.type.PurchaseType
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.BillingProductRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.BillingProductRepositoryImpl

/**
 * The defaults use the application context and the shared repository, so the no-argument
 * constructor needs QuizApplication.instance to be set.
 */
class BillingUseCaseImpl(
    context: Context = QuizApplication.instance.applicationContext,
    private val repository: BillingProductRepository = BillingProductRepositoryImpl.Companion.shared
) : BillingUseCase {
    companion object {
        /**
         * Lazily builds one instance with the default arguments when it is first read.
         */
        val shared: BillingUseCase by lazy { BillingUseCaseImpl() }
    }

    /**
     * Declared before client because property initializers run in order, and client passes this
     * listener to setListener.
     */
    private val listener = PurchasesUpdatedListener { result, purchases ->
        onPurchasesUpdated(result, purchases)
    }
    private val client = BillingClient.newBuilder(context)
        .enablePendingPurchases()
        .setListener(listener)
        .build()

    /**
     * Callback of the last flow that launched successfully. It is replaced on each successful
     * launch, kept after being invoked, and used by every later purchase update.
     */
    private var completion: ((BillingResponseType) -> Unit)? = null

    // Removes stored subscriptions that no longer have an active purchase.
    private fun checkSubscription() {
        // The query covers only subscriptions, so one-time purchases held in the repository are
        // never removed here.
        val subsParams = QueryPurchasesParams.newBuilder()
            .setProductType("subs")
            .build()
        // A response code of 0 is OK. On any failure the method returns without changing stored
        // purchases.
        client.queryPurchasesAsync(subsParams) { result, purchases ->
            if (result.responseCode != 0) return@queryPurchasesAsync

            // Example: suppose the repository holds subscriptions A and B, and the query returns
            // only A as PURCHASED. Then B is removed and A is kept.
            val validSubsPurchases = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            val subsType = purchasedProductTypes.filter { it.purchaseType == PurchaseType.Subscription }
            subsType.forEach { productType ->
                val purchase = validSubsPurchases.find { it.products.contains(productType.id) } ?: Unit
                if (purchase == Unit) {
                    repository.removePurchase(productType.id)
                }
            }
        }
    }

    private fun createAndLaunchFlow(productID: String, activity: Activity, completion: (BillingResponseType) -> Unit) {
        val product = fetchedProducts.firstOrNull { it.id == productID }
        // An unknown ID and a product without details both report ItemUnAvailable, and no flow
        // starts.
        if (product == null) {
            completion(BillingResponseType.ItemUnAvailable)
            return
        }

        val details = product.details
        if (details == null) {
            completion(BillingResponseType.ItemUnAvailable)
            return
        }

        // An offer token is added only when the product has an offer that carries one.
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details)
            .also { builder ->
                product.offer?.token?.let { builder.setOfferToken(it) }
            }
            .build()

        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams))
            .build()

        // An OK result means only that the flow opened. The final outcome arrives later through
        // the listener, so the callback is stored rather than called now.
        val result = client.launchBillingFlow(activity, flowParams)
        // Codes that BillingResponseType does not map become Unknown.
        val responseType = BillingResponseType.fromValue(result.responseCode) ?: BillingResponseType.Unknown
        if (responseType == BillingResponseType.OK) {
            this.completion = completion
        } else {
            completion(responseType)
        }
    }

    private fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val responseType = BillingResponseType.fromValue(result.responseCode) ?: BillingResponseType.Unknown
        when (responseType) {
            BillingResponseType.OK -> {
                // Only the first PURCHASED entry is saved. If only pending purchases arrive, or
                // none at all, the result is Unknown.
                val purchase = purchases?.find { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                if (purchase != null) {
                    save(purchase)
                    completion?.invoke(BillingResponseType.OK)
                } else {
                    completion?.invoke(BillingResponseType.Unknown)
                }
            }
            // When the item is already owned, restore re-reads subscription purchases and passes
            // its result to the stored callback.
            BillingResponseType.Owned -> {
                restore { completion?.invoke(it) }
            }
            else -> {
                completion?.invoke(responseType)
            }
        }
    }

    /**
     * Acknowledges an unacknowledged purchase, then stores one BillingPurchase for each product ID
     * in the purchase.
     */
    private fun save(purchase: Purchase) {
        if (!purchase.isAcknowledged) {
            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            // The acknowledgement result is ignored, and saving goes ahead regardless of it.
            client.acknowledgePurchase(acknowledgeParams) {
                // NOP
            }
        }
        purchase.products.forEach { productID ->
            val purchaseData = BillingPurchase(
                orderID = purchase.orderId ?: "",
                productID = productID,
                packageName = purchase.packageName,
                purchaseTime = purchase.purchaseTime,
                token = purchase.purchaseToken,
            )
            repository.savePurchase(purchaseData)
        }
    }

    /**
     * Retries the connection once. A disconnect after this retry is not retried again.
     */
    private fun reconnect() {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                // NOP
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                handleSetupFinished(billingResult)
            }
        })
    }

    private fun handleSetupFinished(billingResult: BillingResult) {
        // Only a successful setup refreshes product details and prunes subscriptions. A failed
        // setup leaves the repository unchanged.
        if (billingResult.responseCode == 0) {
            this.fetchProducts { }
            checkSubscription()
        }
    }

    override fun startConnection() {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                // The first disconnect triggers a single reconnect attempt.
                reconnect()
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                handleSetupFinished(billingResult)
            }
        })
    }

    override fun endConnection() {
        client.endConnection()
    }

    override fun fetchProducts(completion: () -> Unit) {
        // Builds one query entry for each product type in the repository, using purchaseType.value
        // as the Play product type.
        val products = repository.productTypes.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it.id)
                .setProductType(it.purchaseType.value)
                .build()
        }
        val productParams = QueryProductDetailsParams.newBuilder()
            .setProductList(products)
            .build()

        // On failure the previously fetched products stay as they were. The completion runs in
        // both cases.
        client.queryProductDetailsAsync(productParams) { result, details ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                repository.saveFetchedProducts(details.map { BillingProduct(it) })
            }
            completion()
        }
    }

    override val defaultProductTypes: List<BillingProductType>
        get() = repository.productTypes

    override val fetchedProducts: List<BillingProduct>
        get() = repository.fetchedProducts

    /**
     * Removes fetched products whose ID is already purchased, then drops those with no
     * billingProductType. Example: fetched A, B and C with B purchased gives the types of A and C.
     */
    override val onSaleProducts: List<BillingProductType>
        get() = fetchedProducts
            .filter { product ->
                purchasedProductTypes.none { productType ->
                    productType.id == product.id
                }
            }
            .mapNotNull { it.billingProductType }

    override val purchasedProductTypes: List<BillingProductType>
        get() = repository.purchasedProducts.mapNotNull { BillingProductType.fromValue(it.productID) }

    override fun launchBillingFlow(
        productID: String,
        activity: Activity,
        completion: (BillingResponseType) -> Unit
    ) {
        // Fetches details first only when none are cached. If that fetch fails, the list stays
        // empty and createAndLaunchFlow reports ItemUnAvailable.
        if (fetchedProducts.isEmpty()) {
            fetchProducts {
                createAndLaunchFlow(productID, activity, completion)
            }
        } else {
            createAndLaunchFlow(productID, activity, completion)
        }
    }

    override fun restore(completion: (BillingResponseType) -> Unit) {
        // Only subscription purchases can be restored.
        val subsParams = QueryPurchasesParams.newBuilder()
            .setProductType("subs")
            .build()
        client.queryPurchasesAsync(subsParams) { result, purchases ->
            val responseType = BillingResponseType.fromValue(result.responseCode)
            // A code that cannot be mapped reports Unknown. A mapped code other than OK is passed
            // through unchanged.
            if (responseType == null) {
                completion(BillingResponseType.Unknown)
                return@queryPurchasesAsync
            }
            if (responseType != BillingResponseType.OK) {
                completion(responseType)
                return@queryPurchasesAsync
            }

            // Purchases whose products are already stored are skipped. Example: stored A, and the
            // query returns A and B as PURCHASED, so only B is saved and the result is OK.
            val ownedItemIds = purchasedProductTypes.map { it.id }.toSet()
            val newPurchases = purchases
                .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                .filter { purchase ->
                    purchase.products.none { ownedItemIds.contains(it) }
                }
            newPurchases.forEach { save(it) }

            // When everything owned is already stored, the result is ItemUnAvailable rather than
            // OK.
            if (newPurchases.isNotEmpty()) {
                completion(BillingResponseType.OK)
            } else {
                completion(BillingResponseType.ItemUnAvailable)
            }
        }
    }

    override fun unsubscribe(activity: Activity) {
        // Subscriptions are not cancelled in code. This opens the store's subscription page in a
        // viewer and reports no result.
        val url = "https://play.google.com/store/account/subscriptions"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        activity.startActivity(intent)
    }
}
