package jp.co.renmeto.quiz_kit.service.common

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication

/**
 * The app's connection to its id and remote-config service, named by qk_id_service_class_name.
 */
interface IDService {
    fun init(application: QuizApplication, context: Context)

    val isCallFetchRemote: Boolean

    /**
     * Suspends, so the fetch can wait on the network without blocking its caller.
     */
    suspend fun fetchRemote(context: Context)
}
