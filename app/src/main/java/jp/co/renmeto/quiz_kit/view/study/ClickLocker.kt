package jp.co.renmeto.quiz_kit.view.study

/**
 * Takes one tap at a time: the first tap locks, and later taps are dropped until the screen unlocks, when it
 * comes back to the front.
 */
class ClickLocker {
    /**
     * Starts unlocked, so the first lock call always succeeds.
     */
    private var locked = false

    /**
     * Locks and returns true, or returns false when already locked.
     */
    fun lock(): Boolean {
        if (locked) {
            return false
        }
        locked = true
        return true
    }

    fun unlock() {
        // Calling this when not locked leaves the state unchanged.
        locked = false
    }
}
