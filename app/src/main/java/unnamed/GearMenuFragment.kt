/*
 * Shows a gear menu as a Compose dialog hosted by a DialogFragment, and routes each tapped entry
 * to another screen or an external action. The fragment builds an empty ComposeView and, once the
 * view exists, sets its content to GearMenuDialog, giving it one handler per entry. GearMenuDialog
 * picks which entries to show from the build's debuggable flag, boolean resources, the FAQ
 * feature, the trademark list and billing state, and draws each entry with ItemView. The two
 * public properties are plain fields, not Compose state, so callers should set them before the
 * view is created; later changes do not trigger a recomposition.
 */
package unnamed

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.fragment.app.DialogFragment
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.feature.FAQFeature
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.BillingProductRepositoryImpl
import jp.co.renmeto.quiz_kit.view.common.activity.SettingsActivity
import jp.co.renmeto.quiz_kit.view.setting.billing.BillingScreenActivity
import helper.ExternalIntentHelper
import certificate.AwardCertificateNavigator

/**
 * Settings and shortcut menu whose entries depend on app configuration; the caller may add one
 * entry of its own and an award certificate.
 */
class GearMenuFragment : DialogFragment() {
    // Optional extra menu entry: its title and the action run when tapped
    var additionalAction: Pair<String, () -> Unit>? = null

    // The award certificate of the screen the menu is opened on, if it has one
    var awardCertificate: AwardCertificate? = null

    /**
     * The view is built in code rather than inflated from a layout, and its content is attached
     * later in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(inflater.context).apply {
            // MATCH_PARENT in both directions so the ComposeView fills whatever container the
            // fragment gets.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as ComposeView).apply {
            // Ties the composition to the fragment's view lifecycle rather than the fragment's own
            // lifecycle, so it is disposed when the view is destroyed. viewLifecycleOwner is only
            // readable while a view exists, which holds here because onViewCreated runs after
            // onCreateView.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner.lifecycle)
            )
            setContent {
                MaterialTheme {
                    // Most handlers follow the same order: log a page event, open the target, then
                    // dismiss. The target opens before dismiss() because requireContext() and
                    // requireActivity() throw IllegalStateException once the fragment is detached.
                    // onBilling opens its screen without logging, and the award handler logs
                    // "acquired" or "not_acquired" from the certificate's isAcquired. The
                    // trademark handler reads its list as title id at index 0 and text id at index
                    // 1, so a non-empty list must hold at least two ids.
                    GearMenuDialog(
                        onDebugSettings = {
                            QuizRuntime.tracker.trackPage(requireContext(), "gear_menu/debug_settings", "")
                            SettingsActivity.startDebug(requireActivity())
                            dismiss()
                        },
                        onAwardCertificate = {
                            QuizRuntime.tracker.trackPage(requireContext(), "gear_menu/award_certificate", if (it.isAcquired) "acquired" else "not_acquired")
                            AwardCertificateNavigator.open(requireActivity(), it, false, true, false)
                            dismiss()
                        },
                        onSettings = {
                            QuizRuntime.tracker.trackPage(requireContext(), "gear_menu/settings", "")
                            SettingsActivity.start(requireActivity())
                            dismiss()
                        },
                        onFAQ = {
                            QuizRuntime.tracker.trackPage(requireContext(), "gear_menu/faq", "")
                            FAQFeature.open(requireContext())
                            dismiss()
                        },
                        onInquiry = {
                            QuizRuntime.tracker.trackPage(requireContext(), "gear_menu/inquiry", "")
                            ExternalIntentHelper.openInquiry(requireActivity(), null)
                            dismiss()
                        },
                        onCheerWithReview = {
                            QuizRuntime.tracker.trackPage(requireContext(), "gear_menu/cheer_with_review", "")
                            QuizApplication.instance.externalCollaborator.openReviewDialog(requireActivity())
                            dismiss()
                        },
                        onRecommendToFriends = {
                            QuizRuntime.tracker.trackPage(requireContext(), "gear_menu/recommend_to_friends", "")
                            ExternalIntentHelper.recommendToFriends(requireActivity())
                            dismiss()
                        },
                        onTrademark = {
                            QuizRuntime.tracker.trackPage(requireContext(), "gear_menu/trademark", "")
                            ExternalIntentHelper.showTextPage(requireActivity(), it[0], it[1])
                            dismiss()
                        },
                        onAboutThisApp = {
                            QuizRuntime.tracker.trackPage(requireContext(), "gear_menu/about_this_app", "")
                            ExternalIntentHelper.showTextPage(requireActivity(),
                                R.string.qk_feature_about_this_app_title,
                                R.string.qk_feature_about_this_app_text
                            )
                            dismiss()
                        },
                        onDismissRequest = { dismiss() },
                        onBilling = {
                            val activity = requireActivity()
                            activity.startActivity(Intent(activity, BillingScreenActivity::class.java))
                            dismiss()
                        },
                        onAdditionalAction = additionalAction
                    )
                }
            }
        }
    }

    /**
     * Lays out one rounded card of entries, then an optional review button, then a separate Close
     * row, with 4dp spacing between them. Each shown entry is followed by a divider, including the
     * last one in the card.
     */
    @Composable
    fun GearMenuDialog(
        onDebugSettings: () -> Unit,
        onAwardCertificate: (AwardCertificate) -> Unit,
        onSettings: () -> Unit,
        onFAQ: () -> Unit,
        onInquiry: () -> Unit,
        onCheerWithReview: () -> Unit,
        onRecommendToFriends: () -> Unit,
        onTrademark: (List<Int>) -> Unit,
        onAboutThisApp: () -> Unit,
        onDismissRequest: () -> Unit,
        onBilling: () -> Unit,
        onAdditionalAction: Pair<String, () -> Unit>?
    ) {
        // A dismiss request from the Compose dialog, such as a back press or an outside tap, goes
        // to onDismissRequest, which the fragment maps to dismiss().
        Dialog(
            onDismissRequest = onDismissRequest
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = MaterialTheme.colorScheme.surface,
                            shape = MaterialTheme.shapes.medium
                        ),
                    shape = MaterialTheme.shapes.medium
                ) {
                    Column {
                        // Entry shown only when the screen has a certificate; that same object is
                        // passed to the handler.
                        val awardCertificate = this@GearMenuFragment.awardCertificate
                        if (awardCertificate != null) {
                            // The lambda captures the non-null local copy, so the handler receives
                            // a certificate even if the property is changed later.
                            ItemView(stringResource(R.string.qk_award_certificate), { onAwardCertificate(awardCertificate) })
                            HorizontalDivider()
                        }
                        // Settings is the only entry that is always shown.
                        ItemView(stringResource(R.string.qk_settings), onSettings)
                        HorizontalDivider()
                        // Debuggable builds only.
                        if (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
                            ItemView(stringResource(R.string.qk_debug_settings), onDebugSettings)
                            HorizontalDivider()
                        }
                        // FAQ is shown only when the feature check passes for this context.
                        if (FAQFeature.enabled(requireContext())) {
                            ItemView(stringResource(R.string.qk_feature_faq), onFAQ)
                            HorizontalDivider()
                        }
                        if (booleanResource(R.bool.qk_settings_inquiry)) {
                            ItemView(stringResource(R.string.qk_inquiry), onInquiry)
                            HorizontalDivider()
                        }
                        // The same qk_share_enabled flag also controls the review button below the
                        // card.
                        if (booleanResource(R.bool.qk_share_enabled)) {
                            ItemView(stringResource(R.string.qk_finish_interstitial_recommend), onRecommendToFriends)
                            HorizontalDivider()
                        }
                        // Fetched again on every composition. An empty list hides the entry;
                        // otherwise index 0 is used as the entry's label.
                        val trademark = QuizRuntime.getTrademarkResources(requireContext())
                        if (trademark.isNotEmpty()) {
                            ItemView(stringResource(trademark[0]), { onTrademark(trademark) })
                            HorizontalDivider()
                        }
                        if (booleanResource(R.bool.qk_feature_about_this_app_enabled)) {
                            ItemView(stringResource(R.string.qk_feature_about_this_app_title), onAboutThisApp)
                            HorizontalDivider()
                        }
                        // The label joins the titles of all product types with "・"; for example,
                        // titles "A" and "B" give "A・B".
                        if (BillingProductRepositoryImpl.shared.enabled) {
                            ItemView(
                                BillingProductRepositoryImpl.shared.productTypes.joinToString("・") { it.title },
                                onBilling
                            )
                            HorizontalDivider()
                        }
                        // Reads the fragment property directly, so this entry reflects its value
                        // when the composition runs.
                        if (additionalAction != null) {
                            // additionalAction is a mutable property, so Kotlin cannot smart-cast it
                            // after the null check and each read needs !!.
                            ItemView(additionalAction!!.first, additionalAction!!.second)
                            HorizontalDivider()
                        }
                    }
                }
                // The review button sits outside the card as its own block, shown only when
                // sharing is enabled.
                if (booleanResource(R.bool.qk_share_enabled)) {
                    ReviewButton(
                        onClick = { onCheerWithReview() }
                    )
                }
                // Close is a Box with the card's colour and shape, not a Surface, and it is set
                // apart from the card.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = MaterialTheme.colorScheme.surface,
                            shape = MaterialTheme.shapes.medium
                        )
                ) {
                    // Close only dismisses; unlike the other entries it logs no page event, and it
                    // is the only row drawn in bold.
                    ItemView(stringResource(R.string.qk_close), onDismissRequest, FontWeight.Bold)
                }
            }
        }
    }

    /**
     * A tappable block that uses the same background and shape as the card. Unlike ItemView, it
     * keeps the Text's default colour and alignment and adds no padding.
     */
    @Composable
    private fun ReviewButton(onClick: () -> Unit) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colorScheme.surface,
                    shape = MaterialTheme.shapes.medium
                )
                .clickable { onClick() },
            shape = MaterialTheme.shapes.medium,
        ) {
            Text(
                text = stringResource(R.string.qk_feature_share_with_5_star)
            )
        }
    }

    /**
     * One menu row: centred text in a fixed blue that does not follow the theme by default. The
     * whole row is the tap target.
     */
    @Composable
    private fun ItemView(
        title: String,
        onClick: () -> Unit,
        fontWeight: FontWeight = FontWeight.Normal,
        tintColor: Color = Color(0xFF027AFE),
    ) {
        Box(
            modifier = Modifier
                .clickable { onClick() }
                .padding(vertical = 12.dp),
            contentAlignment = Alignment.Center,
        ) {
            // fillMaxWidth on the Text stretches the row to the column's width, so taps anywhere
            // across the row reach onClick.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = tintColor,
                fontWeight = fontWeight,
                textAlign = TextAlign.Center,
            )
        }
    }
}
