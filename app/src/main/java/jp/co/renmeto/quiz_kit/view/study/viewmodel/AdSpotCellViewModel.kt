package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.app.Activity
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

/**
 * The banner of an ad spot placed among a study object's cells; it starts loading as it is made.
 */
class AdSpotCellViewModel(activity: Activity, studyObject: StudyObject, adSpot: AdSpot, adSpotIndex: Int, clickLocker: ClickLocker) :
    AdBannerCellViewModel(
        activity,
        AdaptiveListBannerView(
            activity, adSpot, "study/${studyObject.id}/$adSpotIndex",
            R.dimen.qk_style_basic_study_object_cell_layout_marginLeftRight,
            R.dimen.qk_style_basic_study_object_cell_layout_marginTop,
            R.drawable.qk_study_subject_ad_cell_background, ""
        ).apply { load() },
        clickLocker
    )
