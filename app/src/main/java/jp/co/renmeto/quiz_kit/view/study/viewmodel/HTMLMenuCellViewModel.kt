/*
 * Turns one HTML menu entry into a menu cell; a tap opens the entry's page from the app's assets
 * in HTMLActivity.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.HtmlMenuContent
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.common.activity.HTMLActivity
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.activity.ChallengeListTextImageCellRenderer

/**
 * A cell that opens an HTML page of assets/data_html/.
 */
class HTMLMenuCellViewModel(private val content: HtmlMenuContent, clickLocker: ClickLocker) : StudyCellViewModel(clickLocker) {
    /**
     * The content path doubles as the item's id, and every such cell uses the same HTML
     * study-content image.
     */
    override val item: Any? = StudyObject(content.path, content.title, R.drawable.qk_challenge_list_html_study_content)

    override fun createRenderer(): QKViewModelCellRenderer =
        ChallengeListTextImageCellRenderer(R.drawable.qk_challenge_list_html_study_content_cell_background)

    override fun select(activity: FragmentActivity) {
        HTMLActivity.open(activity, content.title, "file:///android_asset/data_html/" + content.path, content.path)
    }
}
