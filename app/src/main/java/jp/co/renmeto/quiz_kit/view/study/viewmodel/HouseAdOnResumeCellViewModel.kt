package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.app.Activity
import jp.co.renmeto.quiz_kit.model.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

/**
 * A house ad whose impression is reported each time its screen comes back to the front.
 */
class HouseAdOnResumeCellViewModel(activity: Activity, studyObject: StudyObject, app: HouseAdFeature.HouseAdApp, index: Int, clickLocker: ClickLocker) :
    HouseAdViewModel(activity, "${studyObject.id}/on_resume", app, index, clickLocker)
