/*
 * Plays a survival run on the yomi_1 category, started from the category's null quiz. It checks a
 * countdown text stepping 3, 2, 1 a second apart before the text view leaves the layout, and that
 * the survival music is set. It also expects a combo label after a second right answer in a row. A
 * wrong answer then ends the run, with a game-over sound and the run stored in the category's
 * ranking. The GR object's private fields are read by reflection to see which music and sounds
 * were used.
 */
package jp.co.renmeto.quiz_kit.view.challenge

import android.widget.TextView
import com.qwerjk.better_text.MagicTextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.answer
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.category
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.goOn
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.idle
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.soundPlayed
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.start
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.visibleViews
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Survival, from a category's survival cell (its null quiz): a 3-2-1 countdown, the survival music, a combo label
 * over right answers in a row, and the run ends at the first miss and joins the ranking.
 */
@RunWith(RobolectricTestRunner::class)
class SurvivalChallengeTest {
    @Test
    fun countsDownThenShowsCombosUntilTheFirstMiss() {
        val category = category("yomi_1")
        val activity = start(category.quizzes.nullQuiz)
        val countdown = activity.findViewById<TextView>(R.id.qk_challenge_survival_challenge_ready_text)
        assertEquals("3", countdown.text.toString())
        // Each idle(1000) moves the clock one second, which is one countdown step.
        idle(1000)
        assertEquals("2", countdown.text.toString())
        idle(1000)
        assertEquals("1", countdown.text.toString())
        assertTrue(soundPlayed(R.raw.qk_challenge_tick))
        idle(1000)
        // After the third second the ready text is no longer found in the layout, so findViewById
        // returns null.
        assertEquals(null, activity.findViewById<TextView>(R.id.qk_challenge_survival_challenge_ready_text))
        // The music resource is read from GR's private field, because the test has no other view
        // of it.
        val bgm = GR::class.java.getDeclaredField("bgmResID").apply { isAccessible = true }.getInt(GR.instance)
        assertEquals(R.raw.qk_challenge_survival_bgm, bgm)

        answer(activity, true)
        goOn(activity)
        answer(activity, true)
        // single() requires exactly one visible MagicTextView, which after two right answers in a
        // row reads 2combo!
        val combo = visibleViews(activity.window.decorView).filterIsInstance<MagicTextView>().single()
        assertEquals("2combo!", combo.text.toString())
        goOn(activity)
        answer(activity, false)
        goOn(activity)

        assertTrue(soundPlayed(R.raw.qk_challenge_game_over))
        // The ranking is looked up by the category's id and must hold exactly this one run.
        val run = UserDataRepositoryImpl.shared.loadRankingData(category.id)!!.rankings.single()
        assertEquals(2, run.maruCount)
        // Two right answers before the miss give maruCount 2 and a total of 30 points. The test
        // pins only that total.
        assertEquals(30L, run.point)
    }
}
