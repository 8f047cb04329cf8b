/*
 * Draws a category cell as a tile inflated from the given layout, filling its name text and its
 * image from the cell's item.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.StudyObject

/**
 * Draws a category cell as a tile of the given layout: its name over its image.
 */
class CategoryCellRenderer(@LayoutRes private val tileLayoutResID: Int) : QKViewModelCellRenderer {
    /**
     * Passing false for attachToRoot lets the parent supply layout params while the list adds the
     * view itself.
     */
    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View =
        inflater.inflate(tileLayoutResID, parent, false)

    override fun bindViewModel(view: View, viewModel: StudyCellViewModel, position: Int) {
        // The cast is unchecked: any item that is not a StudyObject, including null, throws a
        // ClassCastException here.
        val item = viewModel.item as StudyObject
        view.findViewById<TextView>(R.id.qk_study_object_cell_name).text = item.name
        // When the item has no image, the tile shows the HTML study-content drawable instead.
        view.findViewById<ImageView>(R.id.qk_study_object_cell_image).setImageResource(
            if (item.hasImage) item.imageResID else R.drawable.qk_challenge_list_html_study_content
        )
    }
}
