package jp.co.renmeto.quiz_kit.view.result.screen.main;

public interface ChallengeResultRouter {
    /**
     * Registers the listener that receives challenge result events.
     */
    void setListener(ChallengeResultEvent listener);
}
