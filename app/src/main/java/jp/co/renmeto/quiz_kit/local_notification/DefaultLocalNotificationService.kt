package jp.co.renmeto.quiz_kit.local_notification

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.service.common.LocalNotificationService
import jp.co.renmeto.quiz_kit.service.common.PushNotificationProcessService

/**
 * Makes the channel of the study reminders that LocalNotificationScheduler sets, and, as the app's push
 * processing, takes note when a reminder opened the app.
 */
class DefaultLocalNotificationService : LocalNotificationService, PushNotificationProcessService {
    override fun init(application: QuizApplication, context: Context) {
        // Runs on every init; creating a channel whose id already exists does not reset the user's
        // settings for it.
        val channel = NotificationChannel(
            LocalNotificationScheduler.CHANNEL_ID,
            context.getString(R.string.qk_local_notification_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
    }

    /**
     * Tracks a launch from the reminder once: the mark is taken out of the activity's intent.
     */
    override fun execute(activity: Activity) {
        // A null intent or a missing extra means nothing is tracked.
        val intent = activity.intent ?: return
        if (!intent.getBooleanExtra(LocalNotificationScheduler.EXTRA_FROM_REMINDER, false)) return
        // Removed before tracking, so another execute on this intent stops at the check above.
        intent.removeExtra(LocalNotificationScheduler.EXTRA_FROM_REMINDER)
        QuizRuntime.tracker.trackPage(activity, "local_notification/open", LocalNotificationScheduler.CHANNEL_ID)
    }
}
