/*
 * Holds and updates the Compose state for the challenge result screen and turns user actions into
 * router navigation. The init block builds the title, back bar item, background, screen kind,
 * sound and three button slots, but leaves the cells empty until a Load action calls refreshCells.
 * dispatch sends each action to a private handler. Cell taps lead to a deeplink or the gallery,
 * and a deeplink callback can open a store dialog that DialogAction later runs and closes. Each
 * change copies the current UIState, edits the copy and assigns it back to state.value.
 */
package jp.co.renmeto.quiz_kit.view.result.screen.main

import android.content.res.Resources
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.gateway.repository.FeatureRepository
import jp.co.renmeto.quiz_kit.gateway.repository.FeatureRepositoryImpl
import jp.co.renmeto.quiz_kit.model.entity.Dialog
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepositoryImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.usecase.QuestionUseCase
import jp.co.renmeto.quiz_kit.model.usecase.QuestionUseCaseImpl
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.result.screen.writing.WritingResultViewModel
import jp.co.renmeto.quiz_kit.view.result.viewholder.ResultCellListener
import viewmodel.ScreenViewModel

internal class ChallengeResultViewModel(
    private val userChoices: List<UserAnswer>,
    private val webView: WebView?,
    private val challengeService: ChallengeService,
    private val router: ChallengeResultRouter,
    private val style: StylePropertyRepository = StylePropertyRepositoryImpl.shared,
    private val strings: StringsRepository = StringsRepositoryImpl.shared,
    private val feature: FeatureRepository = FeatureRepositoryImpl.shared,
    private val resources: Resources = QuizApplication.instance.applicationContext.resources,
    private val questionUseCase: QuestionUseCase = QuestionUseCaseImpl.shared
) : ScreenViewModel<UIState, ChallengeResultAction>, ResultCellListener {
    /**
     * Set once in init and replaced by later handlers, never edited in place.
     */
    override var state: MutableState<UIState>

    companion object {
        // A disabled button becomes null rather than being left out, so the list always has three
        // slots. A slot's position therefore still matches the index navigateFromButton reads,
        // even when an earlier button is hidden. Enabled buttons get a fixed height of 60f.
        private fun createActionButton(
            model: ChallengeResultViewModel,
            enabled: Boolean,
            image: Int,
            text: String?
        ): UIState.Button? {
            if (!enabled) {
                return null
            }
            val icon =
                UIState.Button.Image(image, model.style.actionButtonBackground, model.style.tripsTriangleImage)
            return UIState.Button(
                icon,
                text?.let { UIState.Button.Text(it, model.style.actionButtonTextColor) },
                60f
            )
        }
    }

    init {
        // The lazy local is first read when UIState is built below, so it is resolved during init.
        // A writing question always gets the writing result screen, even if a WebView was passed.
        // Otherwise the WebView is used when present, with the normal screen as the fallback.
        val screen: UIState.Screen by lazy {
            val currentQuestion = challengeService.challenge.currentQuestion
            if (currentQuestion.questionType == QuestionType.WRITING) {
                UIState.Screen.Writing(WritingResultViewModel(currentQuestion))
            } else {
                webView?.let {
                    UIState.Screen.Web(it)
                } ?: UIState.Screen.Normal
            }
        }
        // The cells list starts empty, and the screen shows no result rows until
        // ChallengeResultAction.Load is dispatched.
        state = mutableStateOf(
            UIState(
                title = resources.getString(challengeService.challengeResultTitleResID),
                barItem = UIState.BarItem(
                    icon = R.drawable.ic_arrow_forward_black_24dp,
                    text = resources.getString(R.string.qk_back)
                ),
                background = style.resultBackground,
                screen = screen,
                sound = UIState.Sound(style.se, null),
                cells = emptyList(),
                buttons = listOf<UIState.Button?>(
                    createActionButton(
                        this,
                        challengeService.hasGotoTopButton(),
                        style.goToTopImage,
                        style.goToTopText
                    ),
                    createActionButton(
                        this,
                        challengeService.hasRetryButton(),
                        style.retryImage,
                        style.retryText
                    ),
                    createActionButton(
                        this,
                        challengeService.hasNextButton(),
                        style.nextImage,
                        style.nextText
                    )
                ),
                dialog = null
            )
        )
    }

    /**
     * An index with no matching answer is ignored. After a toggle, every cell is rebuilt so the
     * bookmark icon shows the new state.
     */
    private fun toggleBookmark(i: Int) {
        val userAnswer = userChoices.getOrNull(i)
        if (userAnswer != null) {
            userAnswer.question
                .quizCategory
                .bookmarks
                .toggleIsBookmarked(userAnswer.question)
            refreshCells()
        }
    }

    /**
     * Only the store action navigates. The cancel action has a null callback, so choosing it in
     * onDialogAction just closes the dialog.
     */
    private fun showDialog() {
        var copy = state.value.copy()
        val dialog = Dialog(
            title = strings.storeDialogTitle,
            message = strings.storeDialogMessage,
            actions = listOf(
                Dialog.Action(
                    title = strings.storeDialogButton,
                    style = Dialog.ActionStyle.Default
                ) { router.navigate(ChallengeResultEvent.Store) },
                Dialog.Action(
                    title = strings.cancel,
                    style = Dialog.ActionStyle.Cancel,
                    action = null
                )
            ),
            image = style.storeDialogImage,
            description = strings.storeDialogDescription
        )
        copy.dialog = dialog
        state.value = copy
    }

    // Button indices follow the order of actionButtons: top, retry, next.
    private fun navigateFromButton(i: Int) {
        // Any index other than 0, 1 or 2 falls through and nothing happens.
        if (i == 0) {
            router.navigate(ChallengeResultEvent.Top)
        } else if (i == 1) {
            router.navigate(ChallengeResultEvent.Retry)
        } else if (i == 2) {
            router.navigate(ChallengeResultEvent.Next)
        }
    }

    /**
     * The id is matched to the first answer with that question id, so with duplicate ids the
     * earliest one wins. An unknown id gives -1 and is ignored.
     */
    override fun onCellTapById(id: String) {
        val index = userChoices.indexOfFirst { it.question.id == id }
        if (index != -1) {
            tapCell(index)
        }
    }

    /**
     * The index is a position in userChoices, and it matches the cell order that refreshCells
     * builds. When the deepLink feature is on, it takes priority and the gallery is never checked.
     * The Deeplink event carries a callback that opens the store dialog.
     */
    private fun tapCell(i: Int) {
        val userAnswer = userChoices.getOrNull(i)
        if (userAnswer != null) {
            userAnswer.question.let { question ->
                if (feature.deepLink) {
                    router.navigate(
                        ChallengeResultEvent.Deeplink(question) {
                            showDialog()
                        }
                    )
                } else if (challengeService.challenge.quizCategory.gallery.enabled != false) {
                    router.navigate(ChallengeResultEvent.Gallery(challengeService, question))
                }
            }
        }
    }

    /**
     * The action is looked up from the current dialog before it is cleared, because clearing first
     * would leave nothing to invoke. A null index only dismisses the dialog. Either way, the
     * dialog is set to null afterwards.
     */
    private fun onDialogAction(index: Int?) {
        if (index != null) {
            state.value.dialog
                ?.actions
                ?.get(
                    index
                )
                ?.action
                ?.invoke()
        }
        val copy = state.value.copy()
        copy.dialog = null
        state.value = copy
    }

    /**
     * Builds one cell per answer in userChoices order, so the cell at i stands for userChoices[i].
     */
    private fun refreshCells() {
        val copy = state.value.copy()
        val cells: MutableList<UIState.Cell> = ArrayList<UIState.Cell>(
            userChoices.size
        )
        for (answer in userChoices) {
            cells.add(
                UIState.Cell(
                    questionUseCase.resultTitle(answer.question),
                    questionUseCase.resultAnswer(answer.question),
                    when (answer.answerKind) {
                        // The when covers all four answer kinds, and each one maps to its own
                        // style icon.
                        AnswerKind.MARU -> style.answerMaruIcon
                        AnswerKind.SANKAKU -> style.answerSankakuIcon
                        AnswerKind.BATSU -> style.answerBatsuIcon
                        AnswerKind.TIMEOVER -> style.answerTimeoverIcon
                    },
                    if (feature.bookmark) {
                        if (answer.question.isBookmarked) {
                            style.bookmarkOnIcon
                        } else {
                            style.bookmarkOffIcon
                        }
                    } else {
                        // With the bookmark feature off, the cell gets no bookmark icon at all.
                        null
                    },
                    if (feature.deepLink) true else challengeService.challenge.quizCategory.gallery.enabled != false,
                    style.resultCellHeight
                )
            )
        }
        copy.cells = cells
        state.value = copy
    }

    /**
     * Back has an empty branch, so this view model does nothing for it.
     */
    override fun dispatch(action: ChallengeResultAction) {
        when (action) {
            is ChallengeResultAction.Load -> refreshCells()
            is ChallengeResultAction.TapCell -> tapCell(action.index)
            is ChallengeResultAction.ToggleBookmark -> toggleBookmark(action.index)
            is ChallengeResultAction.TapButton -> navigateFromButton(action.index)
            is ChallengeResultAction.DialogAction -> onDialogAction(action.index)
            is ChallengeResultAction.Back -> {}
        }
    }
}
