package jp.co.renmeto.quiz_kit.local_notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.service.common.LocalNotificationService

/**
 * Makes the channel of the study reminders that LocalNotificationScheduler sets.
 */
class DefaultLocalNotificationService : LocalNotificationService {
    override fun init(application: QuizApplication, context: Context) {
        val channel = NotificationChannel(
            LocalNotificationScheduler.CHANNEL_ID,
            context.getString(R.string.qk_local_notification_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
    }
}
