/*
 * Drives the writing-question screen from dispatched actions. A button tap marks the state as busy
 * and scores the text in an IO coroutine. On success it closes the screen through the router; on
 * failure it shows an error dialog. Dialog taps run the chosen dialog action or clear the dialog.
 * Each change assigns a modified copy to state.value, so Compose sees a new value.
 */
package jp.co.renmeto.quiz_kit.view.question.screen.writing

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import jp.co.renmeto.quiz_kit.gateway.repository.FeatureRepository
import jp.co.renmeto.quiz_kit.gateway.repository.FeatureRepositoryImpl
import jp.co.renmeto.quiz_kit.model.entity.Dialog
import jp.co.renmeto.quiz_kit.model.entity.type.ErrorType
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepositoryImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.usecase.HTMLUseCase
import jp.co.renmeto.quiz_kit.model.usecase.HTMLUseCaseImpl
import jp.co.renmeto.quiz_kit.model.usecase.WritingScoringUseCase
import jp.co.renmeto.quiz_kit.model.usecase.WritingScoringUseCaseImpl
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.question.screen.main.Destination
import jp.co.renmeto.quiz_kit.view.question.screen.main.ScreenRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodel.ScreenViewModel

public class WritingQuestionViewModel(
  private val challengeService: ChallengeService,
  public val router: ScreenRouter,
  private val htmlUseCase: HTMLUseCase = HTMLUseCaseImpl.shared,
  private val writingScoringUseCase: WritingScoringUseCase = WritingScoringUseCaseImpl.shared,
  private val style: StylePropertyRepository = StylePropertyRepositoryImpl.shared,
  private val strings: StringsRepository = StringsRepositoryImpl.shared,
  private val feature: FeatureRepository = FeatureRepositoryImpl.shared,
) : ScreenViewModel<WritingQuestionUiState, WritingQuestionAction> {
  /**
   * The description is rendered once, at construction. Later state updates copy html unchanged.
   * The screen starts not busy and with no dialog.
   */
  override val state: MutableState<WritingQuestionUiState> =
      mutableStateOf(WritingQuestionUiState(htmlUseCase.template(challengeService.challenge.currentQuestion.description),
      false, null))

  /**
   * Acts on whatever dialog is in state at tap time. When no dialog is shown, or the chosen action
   * is null, nothing runs.
   */
  private fun handleDialogAction(index: Int?) {
    if (index == null) {
      state.value = state.value.copy().also { it.dialog = null }
    } else {
      state.value.dialog?.actions?.get(index)?.action?.invoke()
    }
  }

  private fun tapButton(text: String) {
    // The question is captured before the coroutine starts, so scoring uses the question that was
    // current at tap time.
    val question: Question = this.challengeService.challenge.currentQuestion
    // Set on the caller's thread before launching, so the busy state shows while scoring runs.
    state.value = state.value.copy().also { it.progressing = true }
    // Scoring runs on the IO dispatcher; UI state changes go back to the main thread.
    CoroutineScope(Dispatchers.IO).launch {
      try {
        // If score throws, navigation is skipped and the catch branch builds the error dialog
        // instead.
        writingScoringUseCase.score(text, question)
        withContext(Dispatchers.Main) {
          state.value = state.value.copy().also { it.progressing = false }
          router.navigate(Destination.Close)
        }
      } catch (e: Exception) {
        withContext(Dispatchers.Main) {
          state.value = state.value.copy().also { it.progressing = false }
          // Only exceptions that are an ErrorType supply a title and description. Any other
          // exception falls back to "Error" with an empty description.
          val type: ErrorType? = e as? ErrorType
          state.value = state.value.copy().also {
            // The dialog's single OK action calls handleDialogAction(null), which clears it again.
            it.dialog = Dialog(
              type?.title ?: "Error",
              type?.localizedDescription ?: "",
              listOf(Dialog.Action("OK", Dialog.ActionStyle.Default) { handleDialogAction(null) }),
              null,
              null,
            )
          }
        }
      }
    }
  }

  /**
   * Appear and disappear do nothing. Each tap forwards its payload to the matching handler.
   */
  override fun dispatch(action: WritingQuestionAction) {
    when (action) {
      is WritingQuestionAction.OnAppearAction -> {}
      is WritingQuestionAction.OnTapButtonAction -> tapButton(action.text)
      is WritingQuestionAction.OnTapDialogAction -> handleDialogAction(action.index)
      is WritingQuestionAction.OnDisappearAction -> {}
    }
  }
}
