/*
 * Declares read-only access to the app's display label and deeplink scheme.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

interface AppInfoGateway {
    val appName: String
    val deeplinkScheme: String
}
