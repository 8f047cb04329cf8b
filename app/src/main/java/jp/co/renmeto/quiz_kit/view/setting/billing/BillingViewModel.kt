/*
 * Drives the billing settings screen. It builds a fixed initial UIState, then turns each
 * dispatched BillingAction into calls on the billing use case, the activity or the browser. Each
 * state change copies the current value, edits the copy and assigns it back to the MutableState.
 * Products start empty and are filled only by loading, which merges the use case's default product
 * types with fetched details and purchase status. Purchase and restore callbacks reload products
 * and set a dialog pair, which FinishIfCompleted later reads to either close the activity or clear
 * the dialog.
 */
package jp.co.renmeto.quiz_kit.view.setting.billing

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import browser.BrowserLauncher
import viewmodel.ScreenViewModel
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.gateway.repository.FeatureRepository
import jp.co.renmeto.quiz_kit.gateway.repository.FeatureRepositoryImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepositoryImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCase
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCaseImpl

class BillingViewModel(
    private val activity: Activity,
    private val style: StylePropertyRepository = StylePropertyRepositoryImpl.shared,
    private val strings: StringsRepository = StringsRepositoryImpl.shared,
    private val feature: FeatureRepository = FeatureRepositoryImpl.shared,
    private val resource: ResourceGateway = ResourceGatewayImpl.shared,
    private val billingUseCase: BillingUseCase = BillingUseCaseImpl.shared
) : ScreenViewModel<UIState, BillingAction> {

    /**
     * Assigned once in init, so it always holds the initial state before any action is handled.
     */
    override val state: MutableState<UIState>

    init {
        // 初期のUI状態を構築
        val initialState = UIState(
            barTitle = "登録",
            barItem = UIState.BarItem(
                icon = R.drawable.ic_arrow_forward_black_24dp,
                text = resource.returnText
            ),
            sound = UIState.Sound(
                se = style.se,
                bgm = null
            ),
            products = emptyList(), // LoadProducts で設定
            term = "利用規約",
            policy = "プライバシーポリシー",
            qa = "よくある質問",
            retrieveTitle = "登録情報の復元",
            retrieveDescription = "現在同じアカウントでログイン中の方は下の「登録情報の復元」を押してください。",
            retrieveButton = "登録情報の復元",
            isLoading = false,
            dialog = null
        )

        state = mutableStateOf(initialState)
    }

    override fun dispatch(action: BillingAction) = handleAction(action)

    fun handleAction(action: BillingAction) {
        // Any action type not listed falls to the else branch and is ignored.
        when (action) {
            is BillingAction.LoadProducts -> loadProducts()
            is BillingAction.Finish -> finish()
            is BillingAction.Purchase -> purchase(action.productId)
            is BillingAction.OpenLegalLink -> openLegalLink(action.index, action.type)
            is BillingAction.Restore -> restorePurchases()
            is BillingAction.FinishIfCompleted -> finishIfCompleted()
            else -> {}
        }
    }

    private fun finishIfCompleted() {
        // Only a dialog whose title contains "完了" closes the screen; a null dialog or null title
        // goes to the else branch and clears the dialog instead.
        if (state.value.dialog?.first?.contains("完了") == true) {
            finish()
        } else {
            postMessage(null)
        }
    }

    private fun restorePurchases() {
        // Loading is shown before restore starts; the callback reloads products, hides loading and
        // then shows the result dialog, in that order.
        val next = state.value.copy()
        next.isLoading = true
        state.value = next
        billingUseCase.restore {
            loadProducts()
            val next = state.value.copy()
            next.isLoading = false
            state.value = next
            postMessage(Pair(it.restoreTitle, it.restoreMessage))
        }
    }

    private fun finish() {
        activity.finish()
    }

    private fun purchase(productId: String) {
        // An id not in the current product list does nothing, so products must be loaded first.
        val product = state.value.products.find { it.id == productId }
        if (product != null) {
            // An already purchased product calls unsubscribe; this branch neither reloads products
            // nor shows a dialog.
            if (product.isPurchased) {
                billingUseCase.unsubscribe(activity)
            } else {
                billingUseCase.launchBillingFlow(productId, activity) {
                    loadProducts()
                    // The message uses the title of the product found before the flow started, not
                    // of the reloaded list.
                    postMessage(Pair(it.title, it.message(product.title)))
                }
            }
        }
    }

    private fun loadProducts() {
        val next = state.value.copy()
    
        // The list follows the order of defaultProductTypes. A type with no fetched match gets an
        // empty description and price. It is marked purchased if any purchased type shares its id,
        // which switches the button label to "有効".
        val allProducts = billingUseCase.defaultProductTypes.map { productType ->
            val fetchedProduct = billingUseCase.fetchedProducts.find { it.id == productType.id }
            val isPurchased = billingUseCase.purchasedProductTypes.any { it.id == productType.id }
    
            UIState.Product(
                id = productType.id,
                title = productType.title,
                description = fetchedProduct?.description ?: "",
                button = if (isPurchased) "有効" else "登録",
                price = fetchedProduct?.price ?: "",
                isPurchased = isPurchased,
                url = productType.detailPageUrl
            )
        }
    
        next.products = allProducts
        state.value = next
    }

    /**
     * Passing null clears the dialog; a pair sets its title and message.
     */
    private fun postMessage(dialog: Pair<String?, String?>?) {
        val next = state.value.copy()
        next.dialog = dialog
        state.value = next
    }

    private fun openLegalLink(index: Int, type: Int) {
        // An index outside the product list does nothing, even for types 0 and 1, which open fixed
        // URLs. Type 2 opens that product's own detail page, and any other type value is ignored.
        state.value.products.getOrNull(index)?.let {
            when (type) {
                0 -> BrowserLauncher.openUrl(activity, resource.termsOfUseUrl, false, false)
                1 -> BrowserLauncher.openUrl(activity, resource.privacyPolicyUrl, false, false)
                2 -> BrowserLauncher.openUrl(activity, it.url, false, false)
            }
        }
    }
}
