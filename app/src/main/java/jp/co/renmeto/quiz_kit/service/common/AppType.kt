package jp.co.renmeto.quiz_kit.service.common

/**
 * The kind of app, named by qk_app_type and built by reflection with its no-argument constructor.
 */
open class AppType {
    /**
     * True when the review prompt comes after a challenge's results rather than at the second launch.
     */
    open val isRequestReviewOnChallengeResult: Boolean = false
}
