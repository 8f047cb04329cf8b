/*
 * Closed set of targets for category-list navigation: a deep link with an optional grade and
 * failure callback, a category gallery, or a store app page.
 */
package jp.co.renmeto.quiz_kit.view.menu.categorylist

import jp.co.renmeto.quiz_kit.model.entity.AppInStoreType
import jp.co.renmeto.quiz_kit.model.study.QuizCategory

sealed class CategoryNavigation {
    data class Deeplink(
        val grade: Int?,
        val failed: () -> Unit
    ) : CategoryNavigation()
    data class Gallery(
        val category: QuizCategory
    ) : CategoryNavigation()
    data class Store(
        val app: AppInStoreType
    ) : CategoryNavigation()
}
