package promoter

import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

/**
 * Promotes something, such as a review of the app, as a challenge's result comes up.
 */
interface ChallengeResultPromoter {
    /**
     * An implementation may do nothing, as the default one does when its check fails.
     */
    fun promote(activity: ChallengeActivity)
}
