package jp.co.renmeto.quiz_kit.view.result.screen.main;

public interface ChallengeResultRouter {
    /**
     * Goes where the challenge result event leads.
     */
    void navigate(ChallengeResultEvent destination);
}
