/*
 * Puts the cells from buildCells into the qk_study_cells ListView through an adapter, and redraws
 * its rows when the cells change.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import android.view.View
import android.widget.ListView
import jp.co.renmeto.quiz_kit.R

abstract class StudyCellListActivity : QKViewModelListActivity() {
    protected lateinit var view: ListView

    /**
     * This reads the lateinit view, so it must not run before setupCells has assigned it.
     */
    override fun notifyCellsChanged() {
        view.invalidateViews()
    }

    override fun setupCells() {
        val listView = findViewById<View>(R.id.qk_study_cells) as ListView
        listView.isScrollingCacheEnabled = false
        listView.adapter = QuizKitViewModelCellAdapter(this, buildCells())
        view = listView
    }
}
