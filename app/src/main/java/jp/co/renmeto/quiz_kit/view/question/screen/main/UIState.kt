/*
 * Pairs the question screen's background image and colour with the screen to show. Writing is the
 * one screen case and carries the writing question's view model.
 */
package jp.co.renmeto.quiz_kit.view.question.screen.main

import viewmodel.ScreenViewModel

import jp.co.renmeto.quiz_kit.view.question.screen.writing.WritingQuestionAction
import jp.co.renmeto.quiz_kit.view.question.screen.writing.WritingQuestionUiState

data class UIState(
    val backgroundImage: Int,
    val backgroundColor: Int,
    val screen: UIScreen
) {
    sealed class UIScreen {
        data class Writing(
            val viewModel: ScreenViewModel<WritingQuestionUiState, WritingQuestionAction>
        ) : UIScreen()
    }
}
