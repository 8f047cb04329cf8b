/*
 * Renders the question screen from the view model's current state: a full-size background color
 * with an image over it, and above both the sub-screen the state selects. Reading state.value
 * makes it recompose on each state change.
 */
package jp.co.renmeto.quiz_kit.view.question.screen.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

import viewmodel.ScreenViewModel

import jp.co.renmeto.quiz_kit.view.question.screen.writing.WritingQuestionScreen
import jp.co.renmeto.quiz_kit.view.result.component.AndroidImageView

@Composable
fun QuestionScreen(
    modifier: Modifier,
    viewModel: ScreenViewModel<UIState, ScreenAction>
) {
    val state = viewModel.state.value
    // Keyed on Unit, so OnAppear is sent once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.dispatch(ScreenAction.OnAppear)
    }
    // OnDisappear is sent when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose { viewModel.dispatch(ScreenAction.OnDisappear) }
    }
    Box(modifier = modifier
        .fillMaxSize()
        .background(color = colorResource(state.backgroundColor))) {
        AndroidImageView(
            state.backgroundImage,
            Modifier.fillMaxSize()
        )
        Column(
            content = {
                when (state.screen) {
                    is UIState.UIScreen.Writing -> {
                        // The writing screen gets a plain Modifier, so it is not sized by this
                        // column.
                        WritingQuestionScreen(modifier = Modifier, viewModel = state.screen.viewModel)
                    }
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    }
}
