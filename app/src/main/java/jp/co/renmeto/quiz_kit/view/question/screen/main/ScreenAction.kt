/*
 * Lifecycle events QuestionScreen sends to its view model when it enters or leaves composition.
 */
package jp.co.renmeto.quiz_kit.view.question.screen.main

sealed class ScreenAction {
    data object OnAppear : ScreenAction()
    data object OnDisappear : ScreenAction()
}
