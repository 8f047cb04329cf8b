/*
 * Each member is a boolean query that takes no arguments, so whatever decides a switch must be
 * settled inside the implementation.
 */
package jp.co.renmeto.quiz_kit.gateway.repository;

/**
 * 各機能が有効かどうかを返すリポジトリ
 */
public interface FeatureRepository {

    boolean getDeepLink();
    boolean getCourseSelection();
    boolean getBookmark();

    /**
     * 忍app形式のメニュー遷移アニメーションが有効化されているかを返す
     *
     * @return 忍app形式のメニュー遷移アニメーションが有効化されているかどうか
     */
    boolean isNinjaAppStyleMenuAnimationEnabled();
}
