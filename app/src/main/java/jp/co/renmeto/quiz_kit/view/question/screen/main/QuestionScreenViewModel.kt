/*
 * Builds the question screen's state once, at construction: it looks at the current question's
 * type to choose a sub-screen, then wraps that screen, with a background image and color from the
 * style repository, in a Compose MutableState. QuestionScreen reads that state and sends lifecycle
 * actions back through dispatch.
 */
package jp.co.renmeto.quiz_kit.view.question.screen.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import viewmodel.ScreenViewModel

import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.question.screen.writing.WritingQuestionViewModel

class QuestionScreenViewModel(
    challengeService: ChallengeService,
    router: ScreenRouter,
    style: StylePropertyRepository = StylePropertyRepositoryImpl.shared
) : ScreenViewModel<UIState, ScreenAction> {

    /**
     * Assigned in init, which is why it has no initializer; replacing its value would redraw
     * QuestionScreen.
     */
    override var state: MutableState<UIState>

    init {
        // Every question type currently uses the writing screen
        val screen =
            when(challengeService.challenge.currentQuestion.questionType) {
                QuestionType.WRITING ->
                            UIState.UIScreen.Writing(WritingQuestionViewModel(challengeService, router))
                else -> UIState.UIScreen.Writing(WritingQuestionViewModel(challengeService, router))
            }
        // Style values are read once here, so later style changes do not reach this state.
        state = mutableStateOf(
            UIState(
                style.resultBackground,
                style.menuBackgroundColor,
                screen
            )
        )
    }

    override fun dispatch(action: ScreenAction) {
        when(action) {
            is ScreenAction.OnAppear -> { }
            is ScreenAction.OnDisappear -> { }
        }
    }
}
