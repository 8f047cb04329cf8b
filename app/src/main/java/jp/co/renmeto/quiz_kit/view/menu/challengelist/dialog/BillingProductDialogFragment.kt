/*
 * Shows the billing dialog for one product by hosting a Compose screen inside a DialogFragment.
 * The product id travels in the fragment arguments and is read back each time product is accessed.
 * onViewCreated builds a BillingProductDialogViewModel from that product, the attached activity
 * and a dismiss callback, then renders BillingProductDialogScreen inside MaterialTheme.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType

/**
 * Hosts the billing product dialog as a full-size ComposeView. The product comes through the
 * arguments, so FragmentManager can re-create the fragment; the activity is the one it is attached
 * to.
 */
internal class BillingProductDialogFragment() : DialogFragment() {

    constructor(product: BillingProductType) : this() {
        arguments = Bundle().apply { putString(PRODUCT_ID, product.id) }
    }

    /**
     * This throws if the arguments lack the id or if BillingProductType.fromValue returns null for
     * it, so the fragment must be created through the product constructor.
     */
    val product: BillingProductType
        get() = BillingProductType.fromValue(requireArguments().getString(PRODUCT_ID)!!)!!

    val hostActivity: Activity
        get() = requireActivity()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).also { it.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as ComposeView).apply {
            // Ties disposal of the composition to the view lifecycle, so it is torn down when the
            // dialog's view is destroyed, not only when the fragment is.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner.lifecycle))
            setContent {
                val viewModel = BillingProductDialogViewModel(
                    product, hostActivity, { dismiss() })
                MaterialTheme {
                    BillingProductDialogScreen(viewModel)
                }
            }
        }
    }

    companion object {
        private const val PRODUCT_ID = "product_id"
    }
}
