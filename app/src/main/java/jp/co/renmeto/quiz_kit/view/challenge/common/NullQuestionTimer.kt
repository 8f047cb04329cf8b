/*
 * Used where a question has no clock: isValid is false, no time has passed, nobody listens, and
 * start, stop, abort and resume do nothing.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

/**
 * No time limit: nothing ticks and no time is counted.
 */
object NullQuestionTimer : QuestionTimerInterface {
    override val delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface> = emptyList()

    override val isValid: Boolean = false

    override val passedMillTime: Long = 0L

    override fun start() {
    }

    override fun stop() {
    }

    override fun abort() {
    }

    override fun resume(delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>) {
    }
}
