package jp.co.renmeto.quiz_kit.view.menu.challengelist

import android.app.Activity
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.AdBannerCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.HouseAdViewModel

// The ad cells of a challenge list: banners at the top and the bottom, and house ads.

class MoreAppsBannerCell(activity: Activity, quizCategory: QuizCategory, banner: AdaptiveListBannerView, clickLocker: ClickLocker) :
    AdBannerCellViewModel(activity, banner, clickLocker)

/**
 * Same base call as MoreAppsBannerCell; the two differ only by type.
 */
class ListBannerAdCell(activity: Activity, quizCategory: QuizCategory, banner: AdaptiveListBannerView, clickLocker: ClickLocker) :
    AdBannerCellViewModel(activity, banner, clickLocker)

/**
 * The ad location key holds the category id. For example, id "c1" gives "challenge_list/c1/top".
 */
class MoreAppsHouseAdCell(activity: Activity, quizCategory: QuizCategory, app: HouseAdFeature.HouseAdApp, clickLocker: ClickLocker) :
    HouseAdViewModel(activity, "challenge_list/${quizCategory.id}/top", app, 0, clickLocker)

/**
 * The bottom counterpart of MoreAppsHouseAdCell. For example, id "c1" gives
 * "challenge_list/c1/bottom".
 */
class HouseAdCell(activity: Activity, quizCategory: QuizCategory, app: HouseAdFeature.HouseAdApp, clickLocker: ClickLocker) :
    HouseAdViewModel(activity, "challenge_list/${quizCategory.id}/bottom", app, 0, clickLocker)

/**
 * A house ad promoting the maker's other apps, on a screen given by its page name and parameter.
 */
class PromoCell(activity: Activity, quizCategory: QuizCategory, clickLocker: ClickLocker, pageName: String, screenNameParam: String) :
    HouseAdViewModel(activity, "$pageName/$screenNameParam/promo", HouseAdFeature.app, 0, clickLocker)
