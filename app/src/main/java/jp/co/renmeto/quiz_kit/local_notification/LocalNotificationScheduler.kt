/*
 * setUp sets a one-shot alarm, a day from now, for a broadcast to Receiver. Each call builds a
 * matching PendingIntent with the same request code and intent, so a new setUp replaces the
 * pending alarm rather than adding a second one. Receiver posts the notification on CHANNEL_ID,
 * whose channel DefaultLocalNotificationService creates. The tap's launch intent carries
 * EXTRA_FROM_REMINDER, which that service reads and removes.
 */
package jp.co.renmeto.quiz_kit.local_notification

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import jp.co.renmeto.quiz_kit.R

/**
 * Reminds the user to study: each visit to a study screen moves the reminder to a day later.
 */
object LocalNotificationScheduler {
    const val CHANNEL_ID = "study_reminder"
    const val EXTRA_FROM_REMINDER = "from_study_reminder"
    private const val INTERVAL = AlarmManager.INTERVAL_DAY

    fun setUp(activity: Activity) {
        val alarmManager = activity.getSystemService(AlarmManager::class.java)
        // RTC does not wake the device, so on a sleeping device the reminder comes when it next
        // wakes.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + INTERVAL, reminderIntent(activity))
    }

    private fun reminderIntent(context: Context): PendingIntent =
        PendingIntent.getBroadcast(
            context, 0, Intent(context, Receiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    /**
     * Posts the reminder; a tap opens the app, marked as opened from the reminder.
     */
    class Receiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val open = PendingIntent.getActivity(
                context, 0, context.packageManager.getLaunchIntentForPackage(context.packageName)?.putExtra(EXTRA_FROM_REMINDER, true),
                PendingIntent.FLAG_IMMUTABLE
            )
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.qk_study_subject_cell_background_normal)
                .setContentTitle(context.getString(R.string.qk_app_name))
                .setContentText(context.getString(R.string.qk_local_notification_message))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build()
            // The fixed id of 1 makes a new reminder replace one still shown.
            context.getSystemService(NotificationManager::class.java).notify(1, notification)
        }
    }
}
