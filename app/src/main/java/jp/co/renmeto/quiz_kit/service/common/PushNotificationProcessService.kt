package jp.co.renmeto.quiz_kit.service.common

import android.app.Activity

/**
 * Handles the push notification that opened the app, if any.
 */
interface PushNotificationProcessService {
    fun execute(activity: Activity)
}
