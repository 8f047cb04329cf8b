/*
 * Turns a CategoryNavigation into a screen change. A deep link starts the dictionary intent when
 * an app can handle it. A gallery starts KanjiKakiQuestionGalleryActivity with the category in its
 * intent. A store navigation opens the store page for the app's bundle id.
 */
package jp.co.renmeto.quiz_kit.view.menu.categorylist

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import appstore.AppStoreLauncher
import intents.QuizCategoryIntentReader
import jp.co.renmeto.quiz_kit.model.usecase.DeepLinkUseCaseImpl
import jp.co.renmeto.quiz_kit.view.kanjikaki.KanjiKakiQuestionGalleryActivity

/**
 * Goes where a category cell leads: the dictionary app (or, when it is not installed, the cell's fallback), the
 * category's gallery, or a store page.
 */
class CategoryNavigator(private val activity: FragmentActivity) {
    fun navigate(navigation: CategoryNavigation) {
        when (navigation) {
            is CategoryNavigation.Deeplink -> {
                val intent = DeepLinkUseCaseImpl.shared.deepLinkKanjiKensaku(navigation.grade)
                // resolveActivity returns null when no installed app matches, and starting the
                // intent then would throw. In that case failed() takes over instead.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                } else {
                    navigation.failed()
                }
            }
            is CategoryNavigation.Gallery -> {
                val intent = Intent(activity, KanjiKakiQuestionGalleryActivity::class.java)
                QuizCategoryIntentReader.putQuizCategory(intent, navigation.category)
                activity.startActivity(intent)
            }
            is CategoryNavigation.Store -> AppStoreLauncher.openAppStore(activity, navigation.app.bundleId)
        }
    }
}
