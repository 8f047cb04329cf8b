/*
 * Drives the billing product dialog by holding a single Compose state and turning each dispatched
 * action into a change of that state or a side effect. Load fills in the price from products the
 * billing use case has already fetched. Purchase starts the billing flow and shows its outcome as
 * an alert title and message pair. DismissAlert clears that alert, closes the dialog and may
 * restart the study activity. Links and closing go through the injected activity and dismiss
 * callback, and the repositories default to shared instances.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.dialog

import browser.BrowserLauncher
import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import viewmodel.ScreenViewModel
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.gateway.repository.FeatureRepository
import jp.co.renmeto.quiz_kit.gateway.repository.FeatureRepositoryImpl
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepositoryImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCase
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCaseImpl

internal class BillingProductDialogViewModel(
    private val product: BillingProductType,
    private val activity: Activity,
    private val dismiss: () -> Unit,

    private val style: StylePropertyRepository = StylePropertyRepositoryImpl.shared,
    private val strings: StringsRepository = StringsRepositoryImpl.shared,
    private val feature: FeatureRepository = FeatureRepositoryImpl.shared,
    private val resource: ResourceGateway = ResourceGatewayImpl.shared,
    private val billingUseCase: BillingUseCase = BillingUseCaseImpl.shared,
) : ScreenViewModel<BillingProductDialogState, BillingProductDialogAction> {

    /**
     * The price starts empty and only Load sets it. The dialog field is null while no alert is
     * shown; otherwise it holds a title and message pair.
     */
    override val state: MutableState<BillingProductDialogState> = mutableStateOf(
        BillingProductDialogState(
            image = product.dialogImage,
            buttonText = "プランを始める",
            buttonColor = product.dialogButtonColor,
            price = "",
            term = "利用規約",
            policy = "プライバシーポリシー",
            qa = "よくある質問",
            isLoading = false,
            dialog = null,
        )
    )

    /**
     * Dispose is accepted and ignored.
     */
    override fun dispatch(action: BillingProductDialogAction) {
        when (action) {
            is BillingProductDialogAction.Load -> loadPrice()
            is BillingProductDialogAction.Dismiss -> close()
            is BillingProductDialogAction.Purchase -> launchBillingFlow()
            is BillingProductDialogAction.OpenLink -> openLink(action.index)
            is BillingProductDialogAction.DismissAlert -> finishPurchase()
            is BillingProductDialogAction.Dispose -> Unit
        }
    }

    // region > Action
    private fun loadPrice() {
        // The state is copied and the copy's price is changed before being assigned back, so
        // observers see a new value. If no fetched product matches the id, the price keeps its
        // previous value, and a null fetched price becomes an empty string.
        state.value = state.value.copy().apply {
            billingUseCase.fetchedProducts.firstOrNull { it.id == this@BillingProductDialogViewModel.product.id }?.let {
                price = it.price ?: ""
            }
        }
    }

    private fun close() {
        dismiss()
    }

    private fun launchBillingFlow() {
        billingUseCase.launchBillingFlow(product.id, activity) { result ->
            updateMessage(Pair(result.title, result.message(product.title)))
        }
    }

    private fun finishPurchase() {
        // The title must be read before updateMessage clears it. Only an alert whose title
        // contains 完了 leads to a restart.
        val shouldRelaunchApp = state.value.dialog?.first?.contains("完了") ?: false
        updateMessage(null)
        dismiss()

        // Starts the app type's study activity and finishes the current one, so after such a
        // purchase the user lands on a newly started study screen.
        if (shouldRelaunchApp) {
            val intent = Intent(activity, QuizRuntime.app.appType.studyActivityClass())
            activity.startActivity(intent)
            activity.finish()
        }
    }

    private fun openLink(index: Int) {
        // Index 0 opens the terms of use, 1 the privacy policy and 2 the product's detail page.
        // Any other index, or a null URL, returns without opening anything.
        val url = when (index) {
            0 -> resource.termsOfUseUrl
            1 -> resource.privacyPolicyUrl
            2 -> product.detailPageUrl
            else -> null
        }
        url ?: return
        BrowserLauncher.openUrl(activity, url, false, false)
    }
    // endregion

    // region > Private
    private fun updateMessage(message: Pair<String?, String?>?) {
        state.value = state.value.copy(dialog = message)
    }
    // endregion
}
