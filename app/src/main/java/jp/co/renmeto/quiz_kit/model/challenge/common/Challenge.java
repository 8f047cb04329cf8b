package jp.co.renmeto.quiz_kit.model.challenge.common;

/**
 * One run through a quiz's questions.
 */
public class Challenge {
    private ChallengeResult result;

    /**
     * The result, once the challenge is finished; null before.
     */
    public ChallengeResult getResult() {
        return result;
    }
}
