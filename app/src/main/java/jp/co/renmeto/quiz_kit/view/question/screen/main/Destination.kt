package jp.co.renmeto.quiz_kit.view.question.screen.main

/**
 * Where a question screen can ask to go.
 */
sealed class Destination {
    /**
     * The question is done: the challenge ends and shows its result.
     */
    data object Close : Destination()
}
