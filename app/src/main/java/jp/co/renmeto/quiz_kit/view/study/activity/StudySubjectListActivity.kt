/*
 * Builds the study screen's list of cells from the runtime quiz model. The order is: model cells,
 * then optional ad cells at the top, then one cell per subject group, then optional ad cells at
 * the bottom. Ad cells appear only when house ads are enabled in the ad manager and the style
 * allows them for that position (true for top, false for bottom). Subclasses supply the renderer
 * and the cell class that every subject group cell shares. buildCells calls the top helper before
 * the bottom one, and only the bottom helper calls loadListBannerViews.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.feature.MoreAppsFeature
import jp.co.renmeto.quiz_kit.view.study.viewmodel.AdBannerCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.HouseAdCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.SubjectGroupCellViewModel
import util.RandomHolder

abstract class StudySubjectListActivity : StudyActivity() {
    override fun getPageName(): String {
            return ""
        }

    override fun getScreenNameParam(): String {
            return ""
        }

    override fun hasBanner(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.title = QuizRuntime.model.name
        (findViewById<View>(R.id.qk_study_background) as ImageView).setImageResource(R.drawable.qk_study_app_background)
    }

    override fun setObjectsOnCreate() {
    }

    protected abstract fun createCellRenderer(): QKViewModelCellRenderer

    protected abstract val cellClass: Class<*>?

    override fun isCellSelectable(): Boolean {
        return true
    }

    override fun buildCells(): MutableList<*> {
        // The capacity covers the subject group cells only, so model and ad cells may grow the
        // list past it.
        val cells: MutableList<Any?> =
            ArrayList<Any?>(QuizRuntime.model.subjectGroups.size)

        // Model cells come first, ahead of any top ad cell.
        addModelCells(cells, QuizRuntime.model)

        if (QuizRuntime.adManager.houseAdEnabled) {
            if (QuizRuntime.style.canAddMoreAppsOnStudyAppFor(
                    QuizRuntime.model,
                    true
                )
            ) {
                addTopAdCells(cells)
            }
        }

        // One renderer is created per build and shared by every subject group cell below.
        val cell_renderer: QKViewModelCellRenderer = createCellRenderer()

        for (subject_group in QuizRuntime.model.subjectGroups) {
            val subject_group_cell: SubjectGroupCellViewModel<*> =
                SubjectGroupCellViewModel<Any?>(
                    subject_group,
                    cell_renderer,
                    this.cellClass,
                    clickLocker
                )
            cells.add(subject_group_cell)
        }

        if (QuizRuntime.adManager.houseAdEnabled) {
            if (QuizRuntime.style.canAddMoreAppsOnStudyAppFor(QuizRuntime.model, false)) {
                addBottomAdCells(cells)
            }
        }

        return cells
    }

    /**
     * With HouseAdFeature on, one HouseAdCellViewModel is added only when MoreAppsFeature is
     * enabled and a random boolean is true; otherwise house-ad subject cells are added. For
     * example, with MoreAppsFeature disabled it always adds subject cells. With HouseAdFeature
     * off, a list banner cell is added if one could be created.
     */
    private fun addTopAdCells(out_cells: MutableList<Any?>) {
        if (HouseAdFeature.enabled) {
            if (MoreAppsFeature.enabled(this) && RandomHolder.random.nextBoolean()) {
                val ad_cell: HouseAdCellViewModel =
                    HouseAdCellViewModel(this, clickLocker, this.pageName, this.screenNameParam)
                // Records this cell's impression id in houseAdOnResumeImpIds, a collection shared
                // with the base activity.
                houseAdOnResumeImpIds.add(ad_cell.impressionId())
                out_cells.add(ad_cell)
            } else {
                addHouseAdSubjectCells(
                    out_cells,
                    QuizRuntime.model,
                    QuizRuntime.style.drillHouseAdSubjectLayoutResID(),
                    true
                )
            }
        } else {
            val ad_cell_view: AdaptiveListBannerView? =
                createListBannerView(
                    QuizRuntime.adManager.listBannerAdSpot,
                    true,
                    R.drawable.qk_study_subject_ad_cell_background,
                    resources.getString(R.string.qk_study_app_ad_cell_text_string)
                )

            if (ad_cell_view != null) {
                val ad_cell: AdBannerCellViewModel = AdBannerCellViewModel(this, ad_cell_view, clickLocker)
                out_cells.add(ad_cell)
            }

            // Stores the result, null included, before the check below reads it back through
            // topListBannerView.
            setTopListBannerView(ad_cell_view)
            // When a top banner view is recorded, nothing more is added; otherwise a more-apps
            // house ad cell may take its place.
            if (topListBannerView() != null) {
                return
            }

            if (MoreAppsFeature.enabled(this)) {
                val ad_cell: HouseAdCellViewModel =
                    HouseAdCellViewModel(this, clickLocker, this.pageName, this.screenNameParam)
                houseAdOnResumeImpIds.add(ad_cell.impressionId())
                out_cells.add(ad_cell)
            }
        }
    }

    /**
     * The bottom position has no random choice. It adds house-ad subject cells when HouseAdFeature
     * is on, and a list banner cell otherwise.
     */
    private fun addBottomAdCells(out_cells: MutableList<Any?>) {
        if (HouseAdFeature.enabled) {
            addHouseAdSubjectCells(
                out_cells,
                QuizRuntime.model,
                QuizRuntime.style.drillHouseAdSubjectLayoutResID(),
                false
            )
        } else {
            val ad_cell_view: AdaptiveListBannerView? =
                createListBannerView(
                    QuizRuntime.adManager.listBannerAdSpot,
                    false,
                    R.drawable.qk_study_subject_ad_cell_background,
                    resources.getString(R.string.qk_study_app_ad_cell_text_string)
                )

            if (ad_cell_view != null) {
                val ad_cell: AdBannerCellViewModel = AdBannerCellViewModel(this, ad_cell_view, clickLocker)
                out_cells.add(ad_cell)
            }

            setBottomListBannerView(ad_cell_view)
            // buildCells calls this after addTopAdCells, so any top banner view is already set
            // when loading starts.
            loadListBannerViews()
        }
    }
}
