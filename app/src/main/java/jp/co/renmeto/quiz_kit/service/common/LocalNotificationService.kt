package jp.co.renmeto.quiz_kit.service.common

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication

/**
 * Sets up local notifications at start; named by qk_local_notificatoin_sevice_class_name.
 */
interface LocalNotificationService {
    /**
     * Receives the application as well as a context.
     */
    fun init(application: QuizApplication, context: Context)
}
