/*
 * Exposes feature flags by reading each one directly from a ResourceGateway, which defaults to the
 * shared gateway.
 */
package jp.co.renmeto.quiz_kit.gateway.repository

import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl

/**
 * 機能設定を提供するリポジトリ実装
 *
 * [ResourceGateway]から取得した機能フラグを[FeatureRepository]として提供します。
 *
 * @param resources リソース情報を提供するゲートウェイ
 */
internal class FeatureRepositoryImpl(
    private val resources: ResourceGateway = ResourceGatewayImpl.shared,
) : FeatureRepository {

    companion object {
        /**
         * by lazy builds a single instance on first access, and its default mode synchronizes that
         * first creation across threads.
         */
        val shared: FeatureRepository by lazy { FeatureRepositoryImpl() }
    }

    override fun getBookmark(): Boolean = resources.bookmark

    override fun getDeepLink(): Boolean = resources.deepLink

    override fun isNinjaAppStyleMenuAnimationEnabled(): Boolean = resources.isNinjaAppStyleMenuAnimationEnabled

    override fun getCourseSelection(): Boolean = resources.courseSelection
}
