/*
 * Single-method callback that receives a CategoryNavigation once categories are loaded.
 */
package jp.co.renmeto.quiz_kit.view.menu.categorylist;

public interface CategoryListCallback {
    void onCategoriesLoaded(CategoryNavigation navigation);
}
