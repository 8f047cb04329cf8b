/*
 * Drives the flash-card sorting screen through its Compose semantics tree. It swipes cards right
 * and left, taps a card to reveal it, filters and shuffles, opens the how-to dialog, saves on
 * leaving and resets from the settings screen. Each test calls launch, which stores the controller
 * that activity and viewModel read through; the After method destroys that activity and clears the
 * stored statuses. The local idle applies snapshot changes before running the main looper. Node
 * lookups take every node under the first Compose root found beneath a view.
 */
package jp.co.renmeto.quiz_kit.view.ankicard

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import ankicard.AnkicardModelFactory
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.start
import jp.co.renmeto.quiz_kit.tapText
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardStatus
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.view.common.activity.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AnkicardSortingActivityTest {
    /**
     * Set by launch, so each test must launch before reading activity or viewModel; a second
     * launch replaces it.
     */
    private lateinit var controller: ActivityController<AnkicardSortingActivity>
    private val activity get() = controller.get()
    /**
     * Asking the provider on the activity yields the view model the screen uses, so uiState
     * reflects what is shown.
     */
    private val viewModel get() = ViewModelProvider(activity)[AnkicardSortingViewModel::class.java]

    private fun launch() {
        controller = Robolectric.buildActivity(AnkicardSortingActivity::class.java).setup()
        idle()
    }

    // Compose's frame clock and the stored statuses outlive the test: no frame may be left pending, no status
    // stored.
    @After
    fun closeTheScreen() {
        controller.destroy()
        idle()
        UserDataRepositoryImpl.shared.saveAnkicard(emptyList())
    }

    @Test
    fun swipingRightSortsOkAndLeftSortsNg() {
        launch()
        // Destructuring needs at least two cards in the first deal.
        val (first, second) = viewModel.uiState.ankicards
        val total = viewModel.uiState.totalCount

        // Direction 1 drags right, which must mark the card CLEARED and lower the remaining count
        // by one.
        swipe(first.id, 1)
        assertEquals(AnkicardStatus.CLEARED, first.status)
        assertTrue("残り${total - 1}枚/全${total}枚" in texts())

        swipe(second.id, -1)
        assertEquals(AnkicardStatus.UNCLEARED, second.status)
        // Both sorted cards leave the list, so two fewer remain.
        assertEquals(total - 2, viewModel.uiState.ankicards.size)
        assertTrue("残り${total - 2}枚/全${total}枚" in texts())
    }

    @Test
    fun tappingACardRevealsItsAnswers() {
        launch()
        val card = viewModel.uiState.ankicards.first()
        // Before the tap every span style in the card's text has a background; the tap must remove
        // them all.
        assertTrue(answerBackgrounds(card.id).all { it != Color.Unspecified })

        click(cardNode(card.id))
        assertTrue(answerBackgrounds(card.id).all { it == Color.Unspecified })
    }

    @Test
    fun filtersByFieldAndStatusAndShuffles() {
        launch()
        val ordered = viewModel.uiState.ankicards
        // The first toggleable node is the shuffle switch; turning it on must reorder the same set
        // of cards.
        click(nodes().first { SemanticsProperties.ToggleableState in it.config })
        assertTrue(viewModel.uiState.isRandom)
        assertNotEquals(ordered, viewModel.uiState.ankicards)
        assertEquals(ordered.toSet(), viewModel.uiState.ankicards.toSet())

        // Filtering by the container with that name must leave its four cards and no others.
        val bushu = viewModel.filteringAnkicardContainers.first { it.getName() == "部首" }
        viewModel.filterItemsByContainer(bushu)
        idle()
        assertEquals(4, viewModel.uiState.ankicards.size)
        assertTrue(viewModel.uiState.ankicards.all { it.category === bushu })
        assertTrue("残り4枚/全4枚" in texts())

        // The NG filter shows only uncleared cards; none are uncleared yet, so the empty-list
        // message must appear.
        click(nodes().first { "NG" in it.texts() })
        assertEquals(AnkicardStatus.UNCLEARED, viewModel.uiState.currentStatus)
        assertTrue("暗記カードはありません" in texts())
    }

    @Test
    fun theHowToShowsOnTheFirstVisitAndFromTheHelpButton() {
        launch()
        val dialog = ShadowDialog.getLatestDialog()
        val dialogTexts = texts(dialog.window!!.decorView)
        listOf("暗記カードを使った学習法", "ステップ１：覚えているか確かめる", "ステップ２：カードを振り分ける",
            "ステップ３：NGのカードを見直す", "閉じる").forEach { assertTrue(it, it in dialogTexts) }

        click(nodes(dialog.window!!.decorView).first { "閉じる" in it.texts() })
        assertFalse(dialog.isShowing)
        // Closing must store false under isFirstLaunch, so the dialog is no longer treated as a
        // first visit.
        assertFalse(activity.getSharedPreferences("isFirstLaunch", Context.MODE_PRIVATE).getBoolean("isFirstLaunch", true))

        // The help button has no text and is found by its content description.
        click(nodes().first { "使い方" in it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } })
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun leavingSavesTheSortsAndTheNextVisitShowsThem() {
        launch()
        // Sorted from the shuffled list, whose sorts are counted in only when it is checked on leaving.
        viewModel.setIsRadnom(true)
        val (ok, ng) = viewModel.uiState.ankicards
        viewModel.resetAnkicard(activity, ok, AnkicardStatus.CLEARED)
        viewModel.resetAnkicard(activity, ng, AnkicardStatus.UNCLEARED)
        // Pausing, stopping and destroying runs the screen's leaving path, which must write the
        // sorts.
        controller.pause().stop().destroy()

        val stored = UserDataRepositoryImpl.shared.loadAnkicardData().associate { it.id to it.status }
        assertEquals(AnkicardStatus.CLEARED, stored[ok.id])
        assertEquals(AnkicardStatus.UNCLEARED, stored[ng.id])
        // A model built fresh from the repository must carry the stored status.
        val reloaded = AnkicardModelFactory(activity, QuizRuntime.app.id, UserDataRepositoryImpl.shared).create()
        val reloadedCards = reloaded.subjects.flatMap { it.categories }.flatMap { it.ankicards }
        assertEquals(AnkicardStatus.CLEARED, reloadedCards.first { it.id == ok.id }.status)

        launch()
        // Sorted cards are not dealt again, but the NG card returns under the UNCLEARED filter.
        assertFalse(viewModel.uiState.ankicards.any { it.id == ok.id || it.id == ng.id })
        viewModel.filterItemsByStatus(AnkicardStatus.UNCLEARED)
        assertTrue(viewModel.uiState.ankicards.any { it.id == ng.id })
    }

    @Test
    fun theSettingsResetDealsEveryCardAgain() {
        launch()
        val total = viewModel.uiState.totalCount
        // One card is sorted first so the reset has a changed status to undo.
        viewModel.resetAnkicard(activity, viewModel.uiState.ankicards.first(), AnkicardStatus.CLEARED)
        controller.pause().stop().destroy()

        val settings = start(SettingsActivity::class.java)
        tapText(settings, settings.getString(R.string.qk_settings_ankicard_reset))
        // The reset asks for confirmation, so OK is tapped second.
        tapText(settings, settings.getString(R.string.qk_ok))
        val stored = UserDataRepositoryImpl.shared.loadAnkicardData()
        // After the reset every card is stored, each as UNCHALLENGED, and a new launch deals all
        // of them.
        assertEquals(total, stored.size)
        assertTrue(stored.all { it.status == AnkicardStatus.UNCHALLENGED })

        launch()
        assertEquals(total, viewModel.uiState.ankicards.size)
    }

    // Compose learns of state written outside its own snapshots when they are applied; a test applies them itself.
    private fun idle() {
        Snapshot.sendApplyNotifications()
        // Two seconds of looper time lets pending frames and animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    /**
     * Depth-first search for the first view that hosts Compose; null if there is none.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { composeRoot(it) }

    private fun nodes(view: View = activity.window.decorView): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // all lists each node before its descendants, so the order follows the tree.
        return all(composeRoot(view)!!.semanticsOwner.rootSemanticsNode)
    }

    private fun SemanticsNode.texts() = config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    private fun texts(view: View = activity.window.decorView) = nodes(view).flatMap { it.texts() }

    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!()
        idle()
    }

    private fun cardNode(id: String): SemanticsNode {
        val card = viewModel.uiState.ankicards.first { it.id == id }
        // A card is the clickable node whose texts include "no. " followed by its number.
        return nodes().first { SemanticsActions.OnClick in it.config && "no. ${card.number}" in it.texts() }
    }

    /**
     * Gathers the background of every span style in the card's text.
     */
    private fun answerBackgrounds(id: String) = cardNode(id).config[SemanticsProperties.Text]
        .flatMap { text -> text.spanStyles.map { it.item.background } }

    /**
     * Drags the card most of the screen's width to the right (1) or the left (-1), lets it go and waits for it to
     * leave the list.
     */
    private fun swipe(id: String, direction: Int) {
        val bounds = cardNode(id).boundsInRoot
        val view = composeRoot(activity.window.decorView)!!.view
        // All events share one down time, so the view sees them as a single gesture.
        val down = SystemClock.uptimeMillis()
        val y = bounds.center.y
        val startX = bounds.center.x
        fun send(action: Int, x: Float) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
            // Each event is followed by 16 ms of looper time, about one frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        send(MotionEvent.ACTION_DOWN, startX)
        (1..10).forEach { send(MotionEvent.ACTION_MOVE, startX + direction * it * bounds.width * 0.06f) }
        send(MotionEvent.ACTION_UP, startX + direction * bounds.width * 0.6f)
        idle()
        // The card leaves the list after a delay that kotlinx.coroutines counts in real time.
        repeat(100) {
            // Returns as soon as the card has left the list; after 100 tries the loop ends without
            // failing, and the test's own asserts catch it.
            if (viewModel.uiState.ankicards.none { it.id == id }) return idle()
            // The real sleep lets the delay advance, and the looper then runs whatever it queued.
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
