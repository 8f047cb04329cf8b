/*
 * Covers the top menu screen. On a first start it shows the model's name as title, every subject
 * group and a help dialog, and once OK is tapped a new start shows no help. A group tap sends an
 * intent for the group's menu with the group in its extras. Back moves the task to the background
 * without finishing the screen.
 */
package jp.co.renmeto.quiz_kit.view.menu

import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.screenTexts
import jp.co.renmeto.quiz_kit.start
import jp.co.renmeto.quiz_kit.tapText
import jp.co.renmeto.quiz_kit.view.menu.courselist.DrillStudyAppActivity
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.DrillStudySubjectGroupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TopMenuTest {
    @Test
    fun showsTheGroupsAndTheHelpOnlyOnce() {
        val menu = start(DrillStudyAppActivity::class.java)
        val help = menu.getString(R.string.qk_study_study_activity_message_help_dialog)
        assertEquals(QuizRuntime.model.name, menu.title)
        val texts = screenTexts(menu)
        assertTrue(help in texts)
        QuizRuntime.model.subjectGroups.forEach { assertTrue(it.name in texts) }
        tapText(menu, "OK")
        // The help is gone on a new start, so the OK tap is kept beyond the screen that showed it.
        assertFalse(help in screenTexts(start(DrillStudyAppActivity::class.java)))
    }

    @Test
    fun aGroupOpensItsMenuAndBackSendsTheAppAway() {
        val menu = start(DrillStudyAppActivity::class.java)
        tapText(menu, "OK")
        val group = QuizRuntime.model.subjectGroups[1]
        val opened = tapText(menu, group.name)!!
        assertEquals(DrillStudySubjectGroupActivity::class.java.name, opened.component!!.className)
        assertEquals(group, extras.IntentExtras.getSubjectGroup(opened))
        // Back on the top menu moves the task to the back instead of finishing, so the menu stays
        // alive.
        menu.onBackPressedDispatcher.onBackPressed()
        assertTrue(shadowOf(menu).isTaskMovedToBack)
        assertFalse(menu.isFinishing)
    }
}
