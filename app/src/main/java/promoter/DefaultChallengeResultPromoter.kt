package promoter

import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.external_access.service.ChallengeReviewService
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

/**
 * Asks for a review of the app after a cleared challenge, in apps whose type asks on challenge results.
 */
class DefaultChallengeResultPromoter : ChallengeResultPromoter {
    /**
     * The app-type check comes first. A null result counts as not cleared, so no review is asked
     * for.
     */
    fun shouldPromote(activity: ChallengeActivity): Boolean =
        QuizRuntime.app.appType.isRequestReviewOnChallengeResult && activity.challenge.result?.isClear == true

    override fun promote(activity: ChallengeActivity) {
        if (shouldPromote(activity)) {
            ChallengeReviewService.requestReviewOnChallengeResult(activity, activity.challenge)
        }
    }
}
