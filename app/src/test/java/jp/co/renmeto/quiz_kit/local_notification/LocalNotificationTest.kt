/*
 * Checks the reminder and StudyCast features. Opening the study menu must request the notification
 * permission and schedule a daily alarm. The alarm must post the reminder, and opening the
 * reminder must be tracked. The StudyCast connection must report foreground and background and
 * consume its launch info. Results are read from Robolectric's shadows of the system services and
 * from counted log messages.
 */
package jp.co.renmeto.quiz_kit.local_notification

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.idle
import jp.co.renmeto.quiz_kit.model.feature.StudyCastConnectionFeature
import jp.co.renmeto.quiz_kit.start
import jp.co.renmeto.quiz_kit.view.menu.courselist.DrillStudyAppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LocalNotificationTest {
    private val app get() = QuizApplication.instance

    /**
     * Counts log lines containing the text; it is used where the only visible effect is a log
     * message.
     */
    private fun logged(text: String) = ShadowLog.getLogs().count { it.msg.contains(text) }

    @Test
    fun theStudyMenuAsksToNotifyAndSetsADailyReminderWhoseNotificationOpensTheApp() {
        val notifications = app.getSystemService(NotificationManager::class.java)
        assertNotNull(notifications.getNotificationChannel(LocalNotificationScheduler.CHANNEL_ID))
        val menu = start(DrillStudyAppActivity::class.java)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(menu).lastRequestedPermission.requestedPermissions.toList())

        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // The alarm must fall between INTERVAL_DAY minus 60,000 ms and INTERVAL_DAY from now,
        // which allows for the time the test has run since scheduling.
        assertTrue(alarm.triggerAtMs - System.currentTimeMillis() in AlarmManager.INTERVAL_DAY - 60_000..AlarmManager.INTERVAL_DAY)
        // Sending the alarm's PendingIntent and idling runs what it targets, which must post
        // exactly one notification.
        alarm.operation!!.send()
        idle()
        val reminder = shadowOf(notifications).allNotifications.single()
        assertEquals(app.getString(R.string.qk_local_notification_message), shadowOf(reminder).contentText)

        // The reminder's content intent is replayed as the menu's launch intent, which must log
        // one open.
        val opened = shadowOf(reminder.contentIntent).savedIntent
        start(DrillStudyAppActivity::class.java, Intent(opened))
        assertEquals(1, logged("local_notification/open"))
    }

    @Test
    fun studyCastIsToldOfForegroundAndBackgroundAndTakesItsLaunchInfoOnce() {
        StudyCastConnectionFeature.init(app)
        // A bare lifecycle owner drives the connection without an activity.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        owner.lifecycle.addObserver(StudyCastConnectionFeature.connection!!)
        // Moving to STARTED and back to CREATED must give one foreground and one background
        // message.
        owner.lifecycle.currentState = Lifecycle.State.STARTED
        owner.lifecycle.currentState = Lifecycle.State.CREATED
        assertEquals(listOf(1, 1), listOf(logged("in the foreground"), logged("in the background")))

        val menu = start(DrillStudyAppActivity::class.java, Intent().putExtra(StudyCastConnectionFeature.LAUNCH_INFO, "cast"))
        // consumeLaunchInfo logs the launch info and removes the extra from the activity's intent.
        StudyCastConnectionFeature.consumeLaunchInfo(menu)
        assertEquals(1, logged("launched with cast"))
        assertFalse(menu.intent.hasExtra(StudyCastConnectionFeature.LAUNCH_INFO))
    }
}
