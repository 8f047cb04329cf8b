/*
 * Declares feature flags, legal page URLs, a back label, a CSS file name and billing product ids
 * that the app reads as configuration.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

interface ResourceGateway {
    val bookmark: Boolean
    val isNinjaAppStyleMenuAnimationEnabled: Boolean
    val billing: Boolean
    val termsOfUseUrl: String
    val privacyPolicyUrl: String
    val returnText: String
    val remoteConfig: Boolean
    val cssFileName: String
    val productIDs: List<String>
    val deepLink: Boolean
    val survival: Boolean
    val newUI: Boolean
    val courseSelection: Boolean
}
