/*
 * Drives the menu screens from a subject group menu down to a category's challenge list, and the
 * gallery, study page, settings and gear menu reached from them. Each screen is started with an
 * intent built the way its caller puts its extras. tapText returns the intent a tap starts, so
 * most checks look at that intent's component class name and extras instead of opening the next
 * screen. The course choice, cleared quizzes and settings are set in the shared repository or
 * preferences before a screen starts, because the screens read them when shown.
 */
package jp.co.renmeto.quiz_kit.view.menu

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import intents.QuizIntents
import intents.SubjectIntents
import extras.IntentExtras
import intents.QuizCategoryIntentReader
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.dialogTexts
import jp.co.renmeto.quiz_kit.idle
import jp.co.renmeto.quiz_kit.model.feature.GalleryFeature
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.model.question.KanjiKakiQuestion
import jp.co.renmeto.quiz_kit.runPendingFrames
import jp.co.renmeto.quiz_kit.screenTexts
import jp.co.renmeto.quiz_kit.start
import jp.co.renmeto.quiz_kit.tapText
import jp.co.renmeto.quiz_kit.texts
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.category
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.challengeList
import jp.co.renmeto.quiz_kit.view.common.activity.HTMLActivity
import jp.co.renmeto.quiz_kit.view.common.activity.SettingsActivity
import jp.co.renmeto.quiz_kit.view.kanjikaki.KanjiKakiQuestionGalleryActivity
import jp.co.renmeto.quiz_kit.view.menu.categorylist.DrillStudySubjectActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.DrillStudySubjectGroupActivity
import jp.co.renmeto.quiz_kit.view.question.activity.QuizChallengeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenusTest {
    @After
    fun frames() = runPendingFrames()

    /**
     * A getter, so each use reads the model's groups afresh.
     */
    private val groups get() = QuizRuntime.model.subjectGroups

    /**
     * Starts the group menu for the group at the given index, with the group put in the same extra
     * that the top menu's tap sends.
     */
    private fun groupMenu(index: Int): DrillStudySubjectGroupActivity {
        val intent = Intent()
        IntentExtras.putSubjectGroup(intent, groups[index])
        return start(DrillStudySubjectGroupActivity::class.java, intent)
    }

    @Test
    fun groupMenuAsksForTheCourseOnceAndShowsItsCells() {
        // With no course set, the menu opened for group 1 asks for a textbook. Tapping group 0's
        // name then stores group 0's id as the course.
        UserDataRepositoryImpl.shared.course = null
        val menu = groupMenu(1)
        val ask = menu.getString(R.string.qk_select_textbook_msg)
        assertTrue(ask in screenTexts(menu))
        tapText(menu, groups[0].name)
        assertEquals(groups[0].id, UserDataRepositoryImpl.shared.course)
        // A new menu, again opened for group 1, no longer asks. It lists the anki card cell and
        // the subjects of the chosen group 0, so the stored course decides which subjects are
        // shown.
        val texts = screenTexts(groupMenu(1))
        assertFalse(ask in texts)
        assertTrue(menu.getString(R.string.ankicard_title) in texts)
        groups[0].subjects.forEach { assertTrue(it.name in texts) }
    }

    @Test
    fun aSubjectOpensItsCategoriesOrItsOnlyCategory() {
        UserDataRepositoryImpl.shared.course = groups[0].id
        // With course group 0, the two subject cells, picked by their shown names, lead to
        // different screens: the first to the subject's category list, the second straight to a
        // challenge list.
        assertEquals(DrillStudySubjectActivity::class.java.name, tapText(groupMenu(0), "読み")!!.component!!.className)
        assertEquals(DrillChallengeListActivity::class.java.name, tapText(groupMenu(0), "書き取り")!!.component!!.className)
    }

    @Test
    fun theChallengeListShowsTheCellsTheCategoryAllows() {
        // Each label is looked for inside any shown text, not as a whole text. The failure message
        // lists every text on the screen.
        val full = screenTexts(challengeList("yomi_1"))
        listOf("合格証", "読みのきまり", "問題プレイヤー", "ブックマーク").forEach { assertTrue(full.toString(), full.any { t -> it in t }) }
        // The shikaku_2 list must lack all three of these labels. Tapping its first quiz's name
        // still starts the challenge screen.
        val plainList = challengeList("shikaku_2")
        val plain = screenTexts(plainList)
        listOf("合格証", "ブックマーク", "サバイバル").forEach { assertFalse(plain.toString(), plain.any { t -> it in t }) }
        val quiz = category("shikaku_2").quizzes.loadedQuizzes[0]
        val started = tapText(plainList, quiz.name)!!
        assertEquals(QuizChallengeActivity::class.java.name, started.component!!.className)
        // readQuiz takes the quiz back from the started intent, with the list as context, and it
        // must equal the model's quiz.
        assertEquals(quiz, QuizIntents.readQuiz(plainList, started))
    }

    @Test
    fun aSubjectListsItsCategoriesWithTheirProgress() {
        // Takes group 0's first subject with more than one category and marks its first category's
        // first quiz cleared. The subject list must then show that category as 1 over its quiz
        // count and every other one as 0 over its count, with two spaces after the name. For
        // example, a category with 10 quizzes would read "name  1/10".
        val subject = groups[0].subjects.first { it.quizCategories.size > 1 }
        subject.quizCategories[0].quizzes.loadedQuizzes[0].isCleared = true
        val intent = Intent()
        SubjectIntents.putSubject(intent, subject)
        val texts = screenTexts(start(DrillStudySubjectActivity::class.java, intent))
        val first = subject.quizCategories[0]
        assertTrue(texts.toString(), "${first.name}  1/${first.quizzes.loadedQuizzes.size}" in texts)
        subject.quizCategories.drop(1).forEach { c -> assertTrue("${c.name}  0/${c.quizzes.loadedQuizzes.size}" in texts) }
    }

    @Test
    fun theKanjiGalleryPagesThroughTheWritingQuestions() {
        // The category comes from GalleryFeature and must be non-null. Each of its questions is
        // cast to KanjiKakiQuestion, so the test expects writing questions only.
        val kaki = GalleryFeature.studySubjectGroupGalleryQuizCategory!!
        val intent = Intent()
        QuizCategoryIntentReader.putQuizCategory(intent, kaki)
        val gallery = start(KanjiKakiQuestionGalleryActivity::class.java, intent)
        val questions = kaki.quizzes.allQuestions.map { it as KanjiKakiQuestion }
        val kanji = gallery.findViewById<TextView>(R.id.qk_gallery_kanji)
        assertEquals(questions[0].answer, kanji.text)
        assertEquals(questions[0].onyomi, gallery.findViewById<TextView>(R.id.qk_gallery_kanji_onyomi).text)
        // On the first question the previous button is invisible. One tap on next shows the second
        // question's answer as the kanji and makes previous visible.
        assertEquals(View.INVISIBLE, gallery.findViewById<View>(R.id.qk_gallery_prev_question).visibility)
        gallery.findViewById<View>(R.id.qk_gallery_next_question).performClick()
        assertEquals(questions[1].answer, kanji.text)
        assertEquals(View.VISIBLE, gallery.findViewById<View>(R.id.qk_gallery_prev_question).visibility)
    }

    @Test
    fun aStudyPageOpensWithItsHtml() {
        val opened = tapText(challengeList("yomi_1"), "読みのきまり")!!
        assertEquals(HTMLActivity::class.java.name, opened.component!!.className)
        assertEquals("読みのきまり", opened.getStringExtra(HTMLActivity.TITLE_NAME))
        // The page is sent as HTML text, with the asset folder as its base URL and yomi.html as
        // its screen name.
        assertEquals("file:///android_asset/data_html/", opened.getStringExtra(HTMLActivity.URL))
        assertEquals("yomi.html", opened.getStringExtra(HTMLActivity.SCREEN_NAME_PARAM))
        val html = opened.getStringExtra(HTMLActivity.TEXT)!!
        assertTrue(html.contains("<h2>音読みと訓読み</h2>\n"))
        // The sent HTML must no longer hold the banner placeholder tag.
        assertFalse(html.contains("#{HTMLStudyContentBannerAdTag}"))
    }

    @Test
    fun theCertificateCellShowsHowFarTheUserIs() {
        val list = challengeList("yomi_1")
        tapText(list, "合格証")
        // After the tap, some text on the list must contain 50%, which comes from the user's state
        // for yomi_1 at this point.
        assertTrue(screenTexts(list).any { it.contains("50%") })
    }

    @Test
    fun theGearMenuRunsItsEntries() {
        val list = challengeList("yomi_1")
        // The gear menu is a dialog fragment shown by hand, and idle() lets its transaction run
        // before the entries are read.
        list.gearMenu().show(list.supportFragmentManager, "gear_menu")
        idle()
        val entries = screenTexts(list)
        listOf(R.string.qk_award_certificate, R.string.qk_settings, R.string.qk_feature_faq).forEach {
            assertTrue(entries.toString(), list.getString(it) in entries)
        }
        // The settings entry's intent is then used to start SettingsActivity itself. Tapping the
        // BGM row turns the qk_settings_bgm preference false; the preference reads true when
        // unset.
        val opened = tapText(list, list.getString(R.string.qk_settings))!!
        assertEquals(SettingsActivity::class.java.name, opened.component!!.className)
        val bgm = list.getString(R.string.qk_settings_bgm)
        tapText(start(SettingsActivity::class.java, opened), bgm)
        assertFalse(PreferenceManager.getDefaultSharedPreferences(list).getBoolean("qk_settings_bgm", true))
        // A second settings screen shows the switch off, so the row reflects the stored
        // preference. The row is found among the preference list's children by its title text.
        val again = start(SettingsActivity::class.java)
        assertFalse(again.findViewById<RecyclerView>(androidx.preference.R.id.recycler_view).children
            .first { bgm in texts(it) }.findViewById<SwitchCompat>(androidx.preference.R.id.switchWidget).isChecked)
    }

    @Test
    fun theGearMenuMailsAnInquiryAndTellsWhatTheAppIs() {
        val list = challengeList("yomi_1")
        list.gearMenu().show(list.supportFragmentManager, "gear_menu")
        idle()
        // The inquiry entry starts a chooser. The mail intent is taken from the chooser's
        // EXTRA_INTENT and must be a SENDTO to the support address, with the app's name in the
        // subject.
        val chooser = tapText(list, list.getString(R.string.qk_inquiry))!!
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@example.com", mail.dataString)
        assertEquals("お問い合わせ (${QuizRuntime.app.name})", mail.getStringExtra(Intent.EXTRA_SUBJECT))

        // The gear menu is shown again before the next entry is tapped. The about entry's dialog
        // must hold exactly its title, its text and OK, in that order.
        list.gearMenu().show(list.supportFragmentManager, "gear_menu")
        idle()
        tapText(list, list.getString(R.string.qk_feature_about_this_app_title))
        assertEquals(listOf(R.string.qk_feature_about_this_app_title, R.string.qk_feature_about_this_app_text, R.string.qk_ok).map { list.getString(it) }, dialogTexts())
    }
}
