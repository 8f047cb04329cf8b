package jp.co.renmeto.quiz_kit.view.ankicard

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import jp.co.renmeto.quiz_kit.model.ankicard.Ankicard
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardCategory
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardContainer
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardModel
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardStatus
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardSubject
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepository
import jp.co.renmeto.quiz_kit.service.common.AccessAnalysisTracker

/**
 * The flash-card screen's state: the field (分野) and status (学習状況) chosen, whether the order is random, the
 * cards still to sort and how many there were.
 */
data class CategoryItem(
    val currentContainer: AnkicardContainer,
    val isRandom: Boolean = false,
    val currentStatus: AnkicardStatus = AnkicardStatus.UNCHALLENGED,
    val ankicards: List<Ankicard> = emptyList(),
    val totalCount: Int = 0,
    val shouldScrollToTop: Boolean = false,
    val needsDataPersist: Boolean = false,
)

/**
 * Deals the cards of the chosen field and status, in file order or shuffled, and takes each card the user sorts.
 * A sorted card gets its new status at once and leaves the list; the statuses are saved when the screen is left.
 */
class AnkicardSortingViewModel(
    private val ankicardModel: AnkicardModel,
    private val userDataRepository: UserDataRepository,
    private val systemTrackingService: AccessAnalysisTracker,
) : ViewModel() {

    /**
     * The whole deck, then each subject followed by its categories.
     */
    val filteringAnkicardContainers: List<AnkicardContainer> =
        listOf<AnkicardContainer>(ankicardModel) + ankicardModel.subjects.flatMap { listOf(it) + it.categories }

    /**
     * Starts on the whole deck so the state is never empty; init deals its cards straight away.
     */
    var uiState by mutableStateOf(CategoryItem(currentContainer = ankicardModel))
        private set

    init {
        // The first deal is the whole deck's unchallenged cards, in file order.
        deal(ankicardModel, AnkicardStatus.UNCHALLENGED, false)
    }

    fun filterItemsByContainer(container: AnkicardContainer) {
        // Each choice deals again with the other two choices kept, so a shuffled list is shuffled
        // anew.
        deal(container, uiState.currentStatus, uiState.isRandom)
    }

    fun filterItemsByStatus(status: AnkicardStatus) {
        deal(uiState.currentContainer, status, uiState.isRandom)
    }

    fun setIsRadnom(isRandom: Boolean) {
        deal(uiState.currentContainer, uiState.currentStatus, isRandom)
    }

    /**
     * The user sorted the card: it takes the status and leaves the list.
     */
    fun resetAnkicard(context: Context, ankicard: Ankicard, status: AnkicardStatus) {
        ankicard.status = status
        // totalCount is left as dealt, so the cards sorted so far are totalCount minus
        // ankicards.size, e.g. 20 dealt and 15 left means 5 sorted.
        uiState = uiState.copy(ankicards = uiState.ankicards - ankicard, needsDataPersist = true)
        systemTrackingService.trackPage(context, "ankicard/${status.name.lowercase()}", ankicard.id)
    }

    fun onScrolledToTop() {
        uiState = uiState.copy(shouldScrollToTop = false)
    }

    /**
     * Random order keeps no list of its own: a card sorted from the shuffled list is saved with the others.
     */
    fun checkActiveRandomList() {
    }

    /**
     * Saves the status of every card once a card has been sorted since the last save.
     */
    fun checkProgressedAnkicards() {
        if (uiState.needsDataPersist) {
            // Saves every card of the whole deck, not only the field shown, since a sort can touch
            // any card dealt.
            userDataRepository.saveAnkicard(cardsOf(ankicardModel))
        }
        // Cleared even when nothing was saved, so the next save waits for the next sort.
        uiState = uiState.copy(needsDataPersist = false)
    }

    private fun deal(container: AnkicardContainer, status: AnkicardStatus, isRandom: Boolean) {
        // Filtered before shuffling, so totalCount counts only the cards of the chosen status.
        val cards = cardsOf(container).filter { it.status == status }
        uiState = uiState.copy(
            currentContainer = container,
            currentStatus = status,
            isRandom = isRandom,
            ankicards = if (isRandom) cards.shuffled() else cards,
            totalCount = cards.size,
            shouldScrollToTop = true,
        )
    }

    /**
     * The deck goes through its subjects to their categories; any other kind of container gives no
     * cards.
     */
    private fun cardsOf(container: AnkicardContainer): List<Ankicard> = when (container) {
        is AnkicardModel -> container.subjects.flatMap { cardsOf(it) }
        is AnkicardSubject -> container.categories.flatMap { it.ankicards }
        is AnkicardCategory -> container.ankicards
        else -> emptyList()
    }
}
