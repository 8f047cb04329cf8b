/*
 * Screen lifecycle events sent to WritingResultViewModel.dispatch.
 */
package jp.co.renmeto.quiz_kit.view.result.screen.writing

sealed class WritingScreenAction {
    data object OnAppear : WritingScreenAction()
    data object OnDisappear : WritingScreenAction()
}
