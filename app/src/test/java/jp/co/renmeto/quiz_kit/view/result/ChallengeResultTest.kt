/*
 * Plays the first quiz of shipped categories to the results screen and checks what it shows and
 * where its taps lead: marked rows with titles, ruby and answers, bookmarking, retry and top, deep
 * links or the gallery, and the Ninja Q&A hand-off. playToResults gives every played quiz one
 * right, one wrong and one timed-out answer, in that order, and the row and mark checks rely on
 * that order. Tests that vary a feature flag or the challenge service build their own
 * ChallengeResultViewModel and set a ChallengeResultScreen into the visible ComposeView that
 * resultView finds.
 */
package jp.co.renmeto.quiz_kit.view.result

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.gateway.repository.FeatureRepository
import jp.co.renmeto.quiz_kit.model.question.KanjiKakiQuestion
import jp.co.renmeto.quiz_kit.iconTaps
import jp.co.renmeto.quiz_kit.model.usecase.QuestionUseCaseImpl
import jp.co.renmeto.quiz_kit.runPendingFrames
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.screenTexts
import jp.co.renmeto.quiz_kit.start as startScreen
import jp.co.renmeto.quiz_kit.tapText
import jp.co.renmeto.quiz_kit.view.kanjikaki.KanjiKakiQuestionGalleryActivity
import jp.co.renmeto.quiz_kit.view.result.screen.main.ChallengeResultNavigator
import jp.co.renmeto.quiz_kit.view.result.screen.main.ChallengeResultScreen
import jp.co.renmeto.quiz_kit.view.result.screen.main.ChallengeResultViewModel
import jp.co.renmeto.quiz_kit.view.result.viewholder.QAQuestionChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.answer
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.category
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.goOn
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.idle
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.shownDrawables
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.start
import jp.co.renmeto.quiz_kit.view.challenge.builder.NinjaQAQuestionChallengeActivityBuilder
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.question.activity.QuizChallengeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import jp.co.renmeto.quiz_kit.handle
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.challengeList
import quiz.challenge.base.QuestionContentView

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class ChallengeResultTest {
    @After
    fun frames() = runPendingFrames()

    /**
     * Plays the category's first quiz to its results: a right answer, a wrong one and a time-over.
     */
    private fun playToResults(categoryId: String): QuizChallengeActivity {
        val activity = start(category(categoryId).quizzes.loadedQuizzes[0])
        answer(activity, true)
        goOn(activity)
        answer(activity, false)
        goOn(activity)
        // Idling one second past the challenge time lets the third question's timer run out
        // unanswered, which gives the time-over mark.
        idle(activity.challenge.challengeTime + 1000L)
        goOn(activity)
        return activity
    }

    /**
     * Rows of questions read with furigana, and of questions whose answer stands beside them.
     */
    @Test
    fun theResultsShowARowForEachAnswerWithItsMarkTitleAndAnswerAndTheButtons() {
        // Both categories go through the same checks; a title's ruby and a row's answer are
        // checked only where the use case returns them.
        listOf("yomi_1", "shikaku_1").forEach { categoryId ->
            val activity = playToResults(categoryId)
            val texts = screenTexts(activity)
            activity.challenge.userAnswers.forEach {
                val title = QuestionUseCaseImpl.shared.resultTitle(it.question)
                assertTrue("${title.text} in $texts", title.text in texts)
                title.ruby?.let { ruby ->
                    assertTrue(ruby in texts)
                    // The ruby stands over the red part, and its span is as wide.
                    assertEquals(title.strong, title.text.slice(title.rangeOfRuby))
                    assertEquals(title.strong!!.length, title.distanceOfRuby)
                }
                QuestionUseCaseImpl.shared.resultAnswer(it.question)?.let { answer -> assertTrue(answer in texts) }
            }
            listOf(R.string.qk_goto_top, R.string.qk_retry, R.string.qk_next).forEach { assertTrue(activity.getString(it) in texts) }
            assertEquals(activity.getString(R.string.qk_challenge_result_title), activity.title)
            // playToResults made one answer of each kind, so each of the three marks must appear
            // among the drawn images.
            val marks = shownDrawables(activity)
            listOf(R.drawable.qk_challenge_result_answer_maru, R.drawable.qk_challenge_result_answer_batsu, R.drawable.qk_challenge_result_answer_timeover)
                .forEach { assertTrue(it in marks) }
        }
    }

    @Test
    fun aKanjiWritingTitleWithNoFuriganaPlaceHasItsRubyOverTheWholeText() {
        // The ● in the text is filled with "手", and with the third field empty the ruby covers the
        // whole title: "手をあげる。" has 6 characters, so rangeOfRuby is 0..5 and distanceOfRuby is 6.
        val question = KanjiKakiQuestion(category("kaki_1"), arrayOf("kaki_1_01", "●をあげる。", "", "て", "手"))
        val title = QuestionUseCaseImpl.shared.resultTitle(question)
        assertEquals("手をあげる。", title.text)
        assertEquals(title.text.indices, title.rangeOfRuby)
        assertEquals(title.text.length, title.distanceOfRuby)
    }

    /**
     * Takes the last visible ComposeView among the activity view's direct children and throws if
     * none is visible; setContent on it replaces what the results screen showed there.
     */
    private fun resultView(activity: QuizChallengeActivity): ComposeView =
        (0 until activity.view.childCount).map { activity.view.getChildAt(it) }.filterIsInstance<ComposeView>().last { it.visibility == View.VISIBLE }

    @Test
    fun aRowsIconBookmarksItsQuestionForTheCategorysBookmarksAndTakesItBack() {
        val activity = playToResults("yomi_1")
        val question = activity.challenge.userAnswers[0].question
        // The first row's icon toggles its bookmark: this tap adds it, and the second tap at the
        // end removes it.
        iconTaps(activity)[0]()
        idle(0)
        assertTrue(question.isBookmarked)
        // Opens the category's challenge list and finds its bookmark entry counting one question.
        val list = challengeList(question.quizCategory.id)
        assertTrue(screenTexts(list).toString(), "ブックマーク (1問)" in screenTexts(list))
        iconTaps(activity)[0]()
        assertFalse(question.isBookmarked)
    }

    @Test
    fun retryPlaysTheSameQuizAgainAndTopGoesToTheStudyMenu() {
        val quiz = category("yomi_1").quizzes.loadedQuizzes[0]
        val activity = playToResults("yomi_1")
        val played = activity.challenge
        tapText(activity, activity.getString(R.string.qk_retry))
        // Retry replaces the challenge object with a new one for the same quiz that starts with no
        // answers, and leaves the results, so the top button is no longer on screen.
        assertTrue(activity.challenge !== played)
        assertEquals(quiz.id, activity.challenge.challengeID)
        assertEquals(0, activity.challenge.userAnswers.size)
        assertFalse(activity.getString(R.string.qk_goto_top) in screenTexts(activity))

        val again = playToResults("yomi_1")
        // tapText returns the intent the tap started; top starts the app's launch activity and
        // finishes this one.
        val top = tapText(again, again.getString(R.string.qk_goto_top))!!
        assertEquals(again.packageManager.getLaunchIntentForPackage(again.packageName)!!.component, top.component)
        assertTrue(again.isFinishing)
    }

    /**
     * Feature flags with deep links on; the test hands them to its own view model in place of the
     * default.
     */
    private val deepLinkOn = object : FeatureRepository {
        override fun getDeepLink() = true
        override fun getCourseSelection() = true
        override fun getBookmark() = true
        override fun isNinjaAppStyleMenuAnimationEnabled() = false
    }

    @Test
    fun withDeepLinksARowOpensTheDictionaryAppOrOffersItInTheStore() {
        val activity = playToResults("yomi_1")
        val viewModel = ChallengeResultViewModel(
            activity.challenge.userAnswers, null, activity.challengeService, ChallengeResultNavigator(activity), feature = deepLinkOn,
        )
        resultView(activity).setContent { ChallengeResultScreen(Modifier, viewModel) }
        idle(100)
        // No frame is drawn here to lay out the rows loaded after the first pass: ask for the layout a frame does.
        resultView(activity).getChildAt(0).requestLayout()
        idle(100)
        val title = QuestionUseCaseImpl.shared.resultTitle(activity.challenge.userAnswers[0].question).text

        // Before handle, a title tap starts nothing and shows the store dialog, whose button opens
        // the dictionary app's store page and closes the dialog.
        assertNull(tapText(activity, title))
        val store = tapText(activity, activity.getString(R.string.qk_store_dialog_button_title))!!
        assertEquals("market://details?id=jp.co.renmeto.dictionarykanjiplus", store.dataString)
        assertNull(viewModel.state.value.dialog)

        // After handle("dictionarykanjiplus"), the same tap starts an intent with that scheme and
        // an examples path.
        handle("dictionarykanjiplus")
        val opened = tapText(activity, title)!!
        assertTrue(opened.dataString, opened.dataString!!.startsWith("dictionarykanjiplus://examples/"))
    }

    @Test
    fun aChallengeWithoutTheTopButtonKeepsTheOthers() {
        val activity = playToResults("yomi_1")
        // The same challenge, with hasGotoTopButton answering false; the view model takes it in
        // place of the activity's own service.
        val service = object : ChallengeService(activity.challenge) {
            override fun hasGotoTopButton() = false
        }
        val viewModel = ChallengeResultViewModel(activity.challenge.userAnswers, null, service, ChallengeResultNavigator(activity))
        resultView(activity).setContent { ChallengeResultScreen(Modifier, viewModel) }
        idle(100)
        val texts = screenTexts(activity)
        assertFalse(activity.getString(R.string.qk_goto_top) in texts)
        assertTrue(activity.getString(R.string.qk_retry) in texts)
        assertTrue(activity.getString(R.string.qk_next) in texts)
    }

    @Test
    fun withoutDeepLinksARowOpensTheGalleryAtItsQuestionWithItsMark() {
        val activity = playToResults("kaki_1")
        // The second answer is the wrong one playToResults gave, so the gallery must show the
        // batsu mark.
        val answer = activity.challenge.userAnswers[1]
        val opened = tapText(activity, QuestionUseCaseImpl.shared.resultTitle(answer.question).text)!!
        // Starts the gallery with the very intent the row tap produced, so the kanji and mark it
        // shows come from that intent.
        val gallery = startScreen(KanjiKakiQuestionGalleryActivity::class.java, opened)
        assertEquals((answer.question as KanjiKakiQuestion).answer, gallery.findViewById<TextView>(R.id.qk_gallery_kanji).text)
        val mark = gallery.findViewById<ImageView>(R.id.qk_gallery_question_result_icon)
        assertEquals(R.drawable.qk_challenge_result_answer_batsu, shadowOf(mark.drawable).createdFromResId)
    }

    /**
     * The Ninja Q&A builder hands the QA result only when a wall ad is ready: the invalid ad manager has none.
     */
    @Test
    fun theQAResultGoesOnToTheNextChallengeByItself() {
        val quizzes = category("yomi_1").quizzes.loadedQuizzes
        val activity = playToResults("yomi_1")
        val ninja = object : NinjaQAQuestionChallengeActivityBuilder() {
            // Fails with "not shown" if the builder tries to build the question view.
            override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentView = error("not shown")
        }
        assertNull(ninja.buildChallengeResultViewHolder(activity))
        // Built directly on the results activity; with no wall ad it moves on by itself, and after
        // idle(1000) the challenge is the category's second quiz.
        QAQuestionChallengeResultViewHolder(activity)
        idle(1000)
        assertEquals(quizzes[1].id, activity.challenge.challengeID)
    }
}
