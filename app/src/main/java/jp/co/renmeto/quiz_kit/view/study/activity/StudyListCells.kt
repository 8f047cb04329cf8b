package jp.co.renmeto.quiz_kit.view.study.activity

import androidx.annotation.LayoutRes
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.view.study.viewmodel.AdSpotCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.StudyCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.HTMLMenuCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.HouseAdCellViewModel

// Cell-building helpers of the menu lists, over the list's click locker and banner slots.

/**
 * The app-wide HTML menu pages, at the head of the top menu.
 */
fun QKViewModelListActivity.addModelCells(cells: MutableList<in StudyCellViewModel>, model: Model) {
    // This reads from the passed model, while addSubjectGroupHeaderCells always reads from
    // QuizRuntime.model.
    model.htmlMenuContentsFor(model.id).forEach { cells.add(HTMLMenuCellViewModel(it, clickLocker)) }
}

/**
 * The subject group's HTML menu pages, at the head of its menu.
 */
fun QKViewModelListActivity.addSubjectGroupHeaderCells(cells: MutableList<in StudyCellViewModel>, subjectGroup: SubjectGroup) {
    QuizRuntime.model.htmlMenuContentsFor(subjectGroup.id).forEach { cells.add(HTMLMenuCellViewModel(it, clickLocker)) }
}

/**
 * A native ad among the menu's cells, when its spot is enabled.
 */
fun QKViewModelListActivity.addNativeAdCell(cells: MutableList<in StudyCellViewModel>, studyObject: StudyObject, spot: AdSpot, @LayoutRes layoutResID: Int) {
    if (spot.enabled) {
        // The ad spot index is always 0 for this cell.
        cells.add(AdSpotCellViewModel(this, studyObject, spot, 0, clickLocker))
    }
}

/**
 * A house-ad cell drawn like a subject, at the top or the bottom of the list.
 */
fun QKViewModelListActivity.addHouseAdSubjectCells(cells: MutableList<in StudyCellViewModel>, studyObject: StudyObject, @LayoutRes layoutResID: Int, isTop: Boolean) {
    // The id joins the study object id with the slot, so an id "12" gives "12/top" or "12/bottom".
    cells.add(HouseAdCellViewModel(this, "${studyObject.id}/${if (isTop) "top" else "bottom"}", HouseAdFeature.app, 0, clickLocker))
}

fun QKViewModelListActivity.setTopListBannerView(view: AdaptiveListBannerView?) {
    // Passing null clears the slot.
    topBanner = view
}

fun QKViewModelListActivity.topListBannerView(): AdaptiveListBannerView? = topBanner

fun QKViewModelListActivity.setBottomListBannerView(view: AdaptiveListBannerView?) {
    bottomBanner = view
}

/**
 * Reports the list's banners and starts loading their ads, once both slots are set.
 */
fun QKViewModelListActivity.loadListBannerViews() {
    // Empty slots are skipped. Each set banner is tracked under "ad/list_banner" with its own
    // screen name, then loaded, and a second call tracks and loads it again.
    listOfNotNull(topBanner, bottomBanner).forEach {
        QuizRuntime.tracker.trackPage(this, "ad/list_banner", it.screenName)
        it.load()
    }
}
