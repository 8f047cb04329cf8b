package jp.co.renmeto.quiz_kit.external_access.service

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge

/**
 * Asks for a review after a challenge the user cleared.
 */
object ChallengeReviewService {
    fun requestReviewOnChallengeResult(activity: FragmentActivity, challenge: Challenge) {
        // A null result counts as not cleared, so no review is asked for.
        if (challenge.result?.isClear == true) {
            ReviewService.requestInAppReview(activity, "challenge_result")
        }
    }
}
