/*
 * Renders a text-only list cell for a study object. createView inflates the given layout, stores a
 * ViewHolder in the view's tag, and applies the fixed background and text color once.
 * bindViewModel then reads that tag on every bind and sets only the name. createView must have
 * produced the view before bindViewModel runs, because the tag is cast straight to ViewHolder.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.StudyCellViewModel

class ChallengeListTextCellRenderer(
    @param:DrawableRes private val backgroundResId: Int,
    @param:LayoutRes private val layoutResId: Int,
    @param:ColorRes private val textColorResId: Int
) :
    QKViewModelCellRenderer {

    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        val view = inflater.inflate(layoutResId, parent, false)
        val holder = ViewHolder(view)
        view.tag = holder
        holder.cellView.setBackgroundResource(backgroundResId)
        val textColor = ContextCompat.getColor(parent.context, textColorResId)
        holder.nameText.setTextColor(textColor)
        return view
    }

    override fun bindViewModel(view: View, viewModel: StudyCellViewModel, position: Int) {
        val holder = view.tag as ViewHolder
        // The item must be a StudyObject, or this cast throws.
        holder.nameText.text = (viewModel.item as StudyObject).name
    }

    class ViewHolder(parentView: View) {
        val cellView = parentView.findViewById<View>(R.id.qk_study_object_cell)
        val nameText = cellView.findViewById<View>(R.id.qk_study_object_cell_name) as TextView
    }

}
