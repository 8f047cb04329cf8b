package jp.co.renmeto.quiz_kit.view.question.screen.main

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/*
 * Interim: the signature ChallengeActivity calls, so that the challenge compiles before the writing question screen
 * is in the build. The first-commit QuestionScreen (app/src/pending/jp/co/renmeto/quiz_kit/view/question/screen/
 * main/) takes this file's place when the writing screen joins; until then a writing question shows nothing.
 */

@Composable
fun QuestionScreen(
    modifier: Modifier,
    viewModel: QuestionScreenViewModel
) {
}
