/*
 * Binds the cells from buildCells to the GridView qk_study_cells through a
 * QuizKitViewModelCellAdapter; setupCells must run before notifyCellsChanged, which reads the
 * lateinit view.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import android.widget.GridView
import jp.co.renmeto.quiz_kit.R

abstract class GridCellListActivity : QKViewModelListActivity() {
    protected lateinit var view: GridView

    override fun notifyCellsChanged() {
        (view.adapter as QuizKitViewModelCellAdapter).notifyDataSetChanged()
    }

    override fun setupCells() {
        val gridView: GridView = findViewById(R.id.qk_study_cells)

        gridView.adapter = QuizKitViewModelCellAdapter(this, buildCells())

        this.view = gridView
    }
}
