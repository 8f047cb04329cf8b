package jp.co.renmeto.quiz_kit.service.common

import jp.co.renmeto.quiz_kit.QuizApplication

/**
 * An optional module started with the application, named by a qk_module_initialization_* string.
 */
interface ModuleInitialization {
    /**
     * Receives only the application, with no separate context.
     */
    fun init(application: QuizApplication)
}
