package util

/**
 * A task the challenge screen runs later: qkRun does the work, then the callback hears that it is done.
 */
abstract class CallbackRunnable : Runnable {
    interface Callback {
        fun onFinished()
    }

    var callback: Callback? = null

    abstract fun qkRun()

    override fun run() {
        // The callback hears nothing if qkRun throws. It runs on whatever thread calls run.
        qkRun()
        callback?.onFinished()
    }
}
