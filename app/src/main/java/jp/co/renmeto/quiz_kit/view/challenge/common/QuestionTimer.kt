/*
 * Times one question on the main thread. start zeroes the time spent and runs; stop folds the
 * running stretch into spentBeforeRun; abort and resume pause and continue while keeping that sum.
 * Each run posts one tick at once, then one every TICK_MILLIS while running stays true, giving
 * delegates the time spent and left.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * A clock of challengeTime milliseconds for each question, ticking at its start and then every second on the main
 * thread.
 */
class QuestionTimer(
    private val challengeTime: Int,
    delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>,
) : QuestionTimerInterface {
    override var delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface> = delegates
        private set

    private val handler = Handler(Looper.getMainLooper())
    private val tickRunnable = Runnable { tick() }
    private var running = false
    private var runStartedAt = 0L
    private var spentBeforeRun = 0L

    override val isValid: Boolean
        get() = running

    /**
     * Banked time plus the live stretch: with 3,500 ms banked and 1,200 ms into a run, it reads
     * 4,700.
     */
    override val passedMillTime: Long
        get() = spentBeforeRun + if (running) SystemClock.uptimeMillis() - runStartedAt else 0L

    override fun start() {
        stop()
        spentBeforeRun = 0L
        run()
    }

    override fun stop() {
        spentBeforeRun = passedMillTime
        running = false
        handler.removeCallbacks(tickRunnable)
    }

    override fun abort() {
        if (!running) {
            return
        }
        // Delegates hear of the abort before stop, while isValid is still true and the time still
        // counts.
        delegates.toList().forEach { it.OnQuestionTimerWillAbort(this) }
        stop()
    }

    override fun resume(delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>) {
        this.delegates = delegates
        if (running) {
            return
        }
        delegates.toList().forEach { it.OnQuestionTimerWillResume(this) }
        run()
    }

    private fun run() {
        runStartedAt = SystemClock.uptimeMillis()
        running = true
        handler.post(tickRunnable)
    }

    /**
     * A delegate may stop the clock (a time-over answer does); then no further tick is scheduled.
     */
    private fun tick() {
        val spent = passedMillTime
        // Clamped so an overrun reads 0: with challengeTime 10,000 and 10,400 spent, remain is 0,
        // not -400.
        val remain = (challengeTime - spent).coerceAtLeast(0L)
        delegates.toList().forEach { it.OnQuestionTimerTick(this, spent, remain) }
        if (running) {
            handler.postDelayed(tickRunnable, TICK_MILLIS)
        }
    }

    companion object {
        const val TICK_MILLIS = 1000L
    }
}
