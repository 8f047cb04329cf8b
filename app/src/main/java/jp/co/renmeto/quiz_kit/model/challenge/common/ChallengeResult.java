package jp.co.renmeto.quiz_kit.model.challenge.common;

/**
 * How a finished challenge went: whether it was cleared, and whether that changed the quiz's status.
 */
public class ChallengeResult {
    private final boolean clear;
    /**
     * True on a first clear and after a pause; survival results always leave it false.
     */
    private final boolean statusChanged;

    public ChallengeResult(boolean clear, boolean statusChanged) {
        this.clear = clear;
        this.statusChanged = statusChanged;
    }

    public boolean isClear() {
        return clear;
    }

    public boolean getStatusChanged() {
        return statusChanged;
    }
}
