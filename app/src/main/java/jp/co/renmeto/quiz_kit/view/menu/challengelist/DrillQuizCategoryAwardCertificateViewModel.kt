/*
 * Presents one award certificate as a row in the challenge list. The view model wraps its category
 * in a VirtualTextImageQuiz and hands the certificate to a private renderer. On select it plays
 * the selection sound and opens the certificate through AwardCertificateNavigator. The renderer
 * inflates the shared text-image cell, styles it once, and caches the title view in the view's tag
 * so that bindViewModel can set the title without another lookup.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist

import certificate.AwardCertificateNavigator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.common.VirtualTextImageQuiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.StudyCellViewModel

internal class DrillQuizCategoryAwardCertificateViewModel(
    quizCategory: QuizCategory,
    private val awardCertificate: AwardCertificate,
    clickLocker: ClickLocker,
) : StudyCellViewModel(clickLocker) {

    override val quiz: VirtualTextImageQuiz = VirtualTextImageQuiz(quizCategory, "", 0)

    override fun createRenderer(): QKViewModelCellRenderer =
        CellRenderer(awardCertificate)

    /**
     * The sound plays before navigation starts. The certificate opens as passive and already read,
     * not as the result of an achievement level change, and it shares this cell's clickLocker.
     */
    override fun select(activity: FragmentActivity) {
        GR.instance.oggSoundPlayer.play(QuizRuntime.style.selectQuizResID())
        AwardCertificateNavigator.open(
            activity = activity,
            awardCertificate = awardCertificate,
            dueToAchievementLevelChange = false,
            isPassive = true,
            isUnread = false,
            clickLocker = clickLocker)
    }

    private class CellRenderer(private val awardCertificate: AwardCertificate)
        : QKViewModelCellRenderer {

        private class ViewHolder {
            var titleView: TextView? = null
        }

        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            val view = inflater.inflate(R.layout.qk_challenge_list_text_image_cell, parent, false)

            // The holder is stored as the tag here because bindViewModel casts view.tag to
            // ViewHolder, so a view that createView did not build would fail that cast.
            view.tag = ViewHolder().also {
                it.titleView = view.findViewById<View>(R.id.qk_study_object_cell_name) as TextView
            }

            val bg = view.findViewById<View>(R.id.qk_study_object_cell)
            val image = view.findViewById<View>(R.id.qk_study_object_cell_image) as ImageView
            // Background, icon and text colour are the same for every certificate cell, so they
            // are set once at creation instead of on each bind.
            bg.setBackgroundResource(R.drawable.qk_challenge_list_bookmarks_quiz_cell_background)
            image.setBackgroundResource(R.drawable.qk_challenge_list_award_certificate)

            val nameView = (view.tag as ViewHolder).titleView
            nameView?.setTextColor(ContextCompat.getColor(parent.context, R.color.qk_challenge_list_special_cell_text_color))

            return view
        }

        override fun bindViewModel(view: View, viewModel: StudyCellViewModel, position: Int) {
            // The title comes from the certificate this renderer holds, not from the viewModel or
            // position arguments.
            val nameView = (view.tag as ViewHolder).titleView
            nameView?.text = awardCertificate.getCellTitleMessage(view.context)
        }
    }
}
