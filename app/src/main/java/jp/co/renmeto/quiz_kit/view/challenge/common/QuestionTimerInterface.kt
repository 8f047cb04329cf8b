package jp.co.renmeto.quiz_kit.view.challenge.common

/**
 * The clock of the question at hand: it tells its delegates the time spent and left, and can be stopped for the
 * next question, or aborted and resumed across a pause.
 */
interface QuestionTimerInterface {
    interface QuestionTimerDelegateInterface {
        fun OnQuestionTimerTick(questionTimer: QuestionTimerInterface, millSpent: Long, millRemain: Long)

        fun OnQuestionTimerWillAbort(questionTimer: QuestionTimerInterface) {
        }

        fun OnQuestionTimerWillResume(questionTimer: QuestionTimerInterface) {
        }
    }

    /**
     * Told of each tick, abort and resume.
     */
    val delegates: List<QuestionTimerDelegateInterface>

    /**
     * True while the clock runs.
     */
    val isValid: Boolean

    val passedMillTime: Long

    /**
     * Counts from zero.
     */
    fun start()

    /**
     * Keeps the time spent; delegates are not told.
     */
    fun stop()

    /**
     * Stops the clock keeping the time spent, for resume.
     */
    fun abort()

    /**
     * Replaces the delegates and goes on from the time kept.
     */
    fun resume(delegates: List<QuestionTimerDelegateInterface>)
}
