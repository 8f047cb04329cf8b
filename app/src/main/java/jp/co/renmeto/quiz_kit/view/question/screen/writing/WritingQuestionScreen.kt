/*
 * Renders the writing question from the view model's state and sends every user step to it as an
 * action. Those steps are entering and leaving the composition, tapping the finish button with the
 * typed answer, and tapping a dialog button or dismissing the dialog. The typed text lives only in
 * this composable, kept across recreation by rememberSaveable, and reaches the view model only
 * with the button tap. While the state is progressing, the field and button are disabled and a
 * spinner sits over the centre.
 */
package jp.co.renmeto.quiz_kit.view.question.screen.writing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.co.renmeto.quiz_kit.view.question.component.DynamicHTMLView
import viewmodel.ScreenViewModel

/**
 * The writing question: its prompt, a field for the English answer and the button that finishes it. While the
 * answer is scored the field and the button wait under a progress indicator; a failure shows the view model's
 * dialog.
 */
@Composable
fun WritingQuestionScreen(
    modifier: Modifier,
    viewModel: ScreenViewModel<WritingQuestionUiState, WritingQuestionAction>
) {
    // Reading the state through this delegate makes the screen recompose on each new state.
    val uiState by viewModel.state
    var answer by rememberSaveable { mutableStateOf("") }
    // Keyed on Unit, the appear action is sent once per entry into the composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.dispatch(WritingQuestionAction.OnAppearAction)
    }
    DisposableEffect(Unit) {
        // Pairs with the appear action: leaving the composition sends the disappear action once.
        onDispose { viewModel.dispatch(WritingQuestionAction.OnDisappearAction) }
    }

    Box(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(10.dp)
        ) {
            DynamicHTMLView(
                html = uiState.html,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White),
            )
            // The field keeps a white container even when disabled during scoring, so it does not
            // grey out.
            OutlinedTextField(
                value = answer,
                onValueChange = { answer = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp)
                    .heightIn(min = 200.dp),
                enabled = !uiState.progressing,
                placeholder = { Text("英文で回答を入力してください") },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = Color.White,
                    unfocusedContainerColor = Color.White,
                    disabledContainerColor = Color.White,
                ),
            )
            // Sends the answer exactly as typed, even when empty; nothing here checks it.
            Button(
                onClick = { viewModel.dispatch(WritingQuestionAction.OnTapButtonAction(answer)) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !uiState.progressing,
            ) {
                Text("回答終了", color = Color.White, fontWeight = FontWeight.Bold)
            }
        }
        // The spinner is drawn after the column inside the Box, so it lies on top of the content.
        if (uiState.progressing) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }

    // A tap on an action runs it; a tap outside or Back closes the dialog.
    uiState.dialog?.let { dialog ->
        AlertDialog(
            onDismissRequest = { viewModel.dispatch(WritingQuestionAction.OnTapDialogAction(null)) },
            confirmButton = {
                dialog.actions.forEachIndexed { index, action ->
                    TextButton(onClick = { viewModel.dispatch(WritingQuestionAction.OnTapDialogAction(index)) }) {
                        // Buttons report their index in dialog.actions while dismissal reports
                        // null, so the view model can tell the two apart.
                        Text(action.title)
                    }
                }
            },
            title = { Text(dialog.title) },
            text = dialog.message?.let { message -> { Text(message) } },
        )
    }
}
