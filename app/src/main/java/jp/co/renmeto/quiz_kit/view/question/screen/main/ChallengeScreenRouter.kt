/*
 * Turns navigation requests into calls on ChallengeActivity: a Close destination finishes the
 * challenge.
 */
package jp.co.renmeto.quiz_kit.view.question.screen.main

import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

class ChallengeScreenRouter(
    private val activity: ChallengeActivity
) : ScreenRouter {

    private fun closeChallenge() {
        activity.finishChallenge()
    }

    override fun navigate(destination: Destination) {
        // Any destination other than Close does nothing here.
        if (destination is Destination.Close) {
            closeChallenge()
        }
    }
}
