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
 * Hosts the billing product dialog as a full-size ComposeView. The product and activity come
 * through the constructor, not arguments.
 */
internal class BillingProductDialogFragment(
    val product: BillingProductType,
    activity: Activity,
) : DialogFragment() {

    val hostActivity: Activity = activity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).also { it.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as ComposeView).apply {
            // Disposes the composition with the view lifecycle so it does not outlive the dialog's
            // view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner.lifecycle))
            setContent {
                // Built inside setContent, so the view model is recreated whenever this content is
                // set again; its state is not kept across that.
                val viewModel = BillingProductDialogViewModel(
                    product, hostActivity, { dismiss() })
                MaterialTheme {
                    BillingProductDialogScreen(viewModel)
                }
            }
        }
    }
}
