/*
 * Renders a list cell with a name and an image for a study object, defaulting to the challenge
 * list text-and-image layout and the special cell text color. createView inflates the layout,
 * caches a ViewHolder in the view's tag, and sets the background, text color and optional image
 * padding once. bindViewModel then fetches that holder and fills in the name and image from the
 * item.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.StudyCellViewModel

class ChallengeListTextImageCellRenderer(
    @param:DrawableRes private val backgroundResId: Int,
    @param:LayoutRes private val layoutResId: Int = R.layout.qk_challenge_list_text_image_cell,
    @param:ColorRes private val textColorResId: Int = R.color.qk_challenge_list_special_cell_text_color,
    private val paddingPx: Int = 0
) : QKViewModelCellRenderer {

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        val view = inflater.inflate(layoutResId, parent, false)
        val holder = ViewHolder(view)
        view.tag = holder
        holder.cellView.setBackgroundResource(backgroundResId)
        val textColor = ContextCompat.getColor(parent.context, textColorResId)
        holder.nameText.setTextColor(textColor)

        // Zero or a negative value leaves the layout's own image padding unchanged; for example,
        // the default of 0 skips this call.
        if (paddingPx > 0) {
            holder.imageView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
        }
        return view
    }

    override fun bindViewModel(view: View, viewModel: StudyCellViewModel, position: Int) {
        val holder = view.tag as ViewHolder
        holder.nameText.text = (viewModel.item as StudyObject).name
        // The image comes from the item cast to StudyObject, like the name; any other item type
        // throws at the first cast, before either field is set.
        holder.imageView.setImageResource((viewModel.item as StudyObject).imageResID)
    }

    class ViewHolder(parentView: View) {
        val cellView = parentView.findViewById<View>(R.id.qk_study_object_cell)
        val nameText = cellView.findViewById<View>(R.id.qk_study_object_cell_name) as TextView
        val imageView = cellView.findViewById<View>(R.id.qk_study_object_cell_image) as ImageView
    }

}
