/*
 * Base of the house-ad cells: it shows the promoted app's name and opens its URL when tapped. Each
 * one reports a click under its impression id, built from the placement and index.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.activity.ChallengeListTextImageCellRenderer
import util.IntentLauncher

/**
 * A cell promoting the house-ad app; a tap opens its page. Its impression id is reported when the screen is
 * shown.
 */
abstract class HouseAdViewModel(
    @Suppress("UNUSED_PARAMETER") activity: Activity,
    private val placement: String,
    private val app: HouseAdFeature.HouseAdApp,
    private val index: Int,
    clickLocker: ClickLocker,
) : StudyCellViewModel(clickLocker) {
    /**
     * The app's URL doubles as the item id, and every house ad shares the ad-cell background
     * image.
     */
    override val item: Any? = StudyObject(app.url, app.name, R.drawable.qk_study_subject_ad_cell_background)

    /**
     * Example: placement "s1/top" and index 0 give "house_ad/s1/top/0".
     */
    fun impressionId(): String = "house_ad/$placement/$index"

    override fun createRenderer(): QKViewModelCellRenderer =
        ChallengeListTextImageCellRenderer(R.drawable.qk_study_subject_ad_cell_background)

    /**
     * The click is reported before the URL opens. This cell, unlike most others, unlocks the click
     * locker itself, so the list takes taps again straight away.
     */
    override fun select(activity: FragmentActivity) {
        QuizRuntime.tracker.trackPage(activity, "house_ad/click", impressionId())
        IntentLauncher.openUrl(activity, app.url, false, false)
        clickLocker.unlock()
    }
}
