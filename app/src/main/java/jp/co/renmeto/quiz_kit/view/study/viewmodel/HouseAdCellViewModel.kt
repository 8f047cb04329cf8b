/*
 * A house-ad cell whose placement string names where it sits. The secondary constructors build
 * that string: one from a study object's id, the other as "pageName/screenNameParam" with
 * HouseAdFeature.app and index 0.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.app.Activity
import jp.co.renmeto.quiz_kit.model.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

/**
 * The placement and index end up in the impression id; for example, placement "abc" and index 0
 * give "house_ad/abc/0".
 */
class HouseAdCellViewModel(activity: Activity, placement: String, app: HouseAdFeature.HouseAdApp, index: Int, clickLocker: ClickLocker) :
    HouseAdViewModel(activity, placement, app, index, clickLocker) {
    /**
     * Uses the study object's id as the placement.
     */
    constructor(activity: Activity, studyObject: StudyObject, app: HouseAdFeature.HouseAdApp, index: Int, clickLocker: ClickLocker) :
        this(activity, studyObject.id, app, index, clickLocker)

    /**
     * A house ad of a screen rather than of a study object.
     */
    constructor(activity: Activity, clickLocker: ClickLocker, pageName: String, screenNameParam: String) :
        this(activity, "$pageName/$screenNameParam", HouseAdFeature.app, 0, clickLocker)
}
