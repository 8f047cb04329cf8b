/*
 * Serves as the base for views shown after a challenge ends. A subclass supplies only the content
 * view. buildViews runs three steps in order: an empty before-hook, then buildScreenView, then a
 * background step. buildScreenView wraps the content in a Compose ChallengeResultScreen, driven by
 * a view model built from the challenge's user answers and the service. The view model also
 * becomes the delegate. view stays null until buildViews runs, so callers must build before
 * reading it.
 */
package jp.co.renmeto.quiz_kit.view.result.viewholder

import actionview.ChallengeResultActionView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.util.AppUtil
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.result.screen.main.ChallengeResultNavigator
import jp.co.renmeto.quiz_kit.view.result.screen.main.ChallengeResultScreen
import jp.co.renmeto.quiz_kit.view.result.screen.main.ChallengeResultViewModel

abstract class ChallengeResultViewHolder(
        protected val challengeActivity: ChallengeActivity,
        var delegate: ResultCellListener? = null
) {

    /**
     * Read through the activity on every access, so it always follows whichever service the
     * activity currently holds.
     */
    protected val challengeService: ChallengeService
        get() = challengeActivity.challengeService

    /**
     * Assigned only by buildViews; outside code can read it but not replace it.
     */
    var view: View? = null
        private set

    interface PromotionDelegate {
        fun promote(challengeActivity: ChallengeActivity)
    }


    /**
     * The QA subclass overrides this to 0.
     */
    open val challengeResultViewShowDelay: Long = 500L


    /**
     * Checked only by buildView to decide whether the action bar is appended below the content.
     */
    protected open val hasChallengeResultActionView: Boolean = true

    /**
     * A null view is skipped without error, and null params fall back to the plain addView with
     * the view's own or default layout params.
     */
    private fun ViewGroup.addViewToGroup(view: View?, params: LinearLayout.LayoutParams?) {
        view ?: return
        if (params == null) addView(view)
        else addView(view, params)
    }


    /**
     * Not open and empty, so the first step of buildViews currently does nothing and subclasses
     * cannot override it.
     */
    protected fun beforeBuildView() {}

    @MainThread
    protected abstract fun buildContentView(parentView: ViewGroup): View

    protected fun buildScreenView(): View {
        // The LinearLayout is a throwaway parent, passed only so subclasses have a ViewGroup
        // argument; it is never attached to the screen.
        val contentView = buildContentView(LinearLayout(challengeActivity))
        // Only content that is a WebView reaches the view model; any other view type gives null
        // here.
        val webView = contentView as? WebView
        val viewModel = ChallengeResultViewModel(
                challengeService.challenge.userAnswers,
                webView,
                challengeService,
                ChallengeResultNavigator(challengeActivity)
        )
        // Replaces any delegate passed to the constructor, so result-cell events go to the view
        // model from this point.
        delegate = viewModel
        return ComposeView(challengeActivity).apply {
            setContent {
                ChallengeResultScreen(Modifier, viewModel)
            }
        }
    }

    /**
     * Stacks the content vertically, then optionally a full-width action view 60dp high with
     * weight 0, so the bar keeps its fixed height.
     */
    protected fun buildView(): View {
        return LinearLayout(challengeActivity).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )

            // buildContentView
            addViewToGroup(buildContentView(this), null)

            if (hasChallengeResultActionView) {
                // ChallengeResultActionView
                addViewToGroup(
                    ChallengeResultActionView(challengeActivity),
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dpToPx(60), 0f)
                )
            }
        }
    }

    /**
     * Has no effect while view is null, so it depends on running after view is assigned.
     */
    protected fun afterBuildView() {
        this.view?.setBackgroundResource(R.drawable.qk_challenge_result_background)
    }


    /**
     * The order matters because afterBuildView reads view and so must follow the assignment.
     */
    fun buildViews() {
        this.beforeBuildView()
        this.view = buildScreenView()
        this.afterBuildView()
    }

    /**
     * Resolved from the service on each read; the QA subclass overrides it with an empty string
     * resource.
     */
    @get:StringRes
    open val titleResID: Int
        get() = challengeActivity.challengeService.challengeResultTitleResID

}
