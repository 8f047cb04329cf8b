package jp.co.renmeto.quiz_kit.view.question.screen.main

/**
 * Takes a question screen where it asks to go; ChallengeScreenRouter does it on the challenge.
 */
interface ScreenRouter {
    /**
     * Called with the destination a screen asks for; an implementation may ignore some
     * destinations.
     */
    fun navigate(destination: Destination)
}
