package jp.co.renmeto.quiz_kit.model.challenge.common;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.UserAnswer;

/**
 * Where a challenge stands: the question it is at, the answers so far, the run of right answers and the time
 * spent answering.
 */
public class ChallengeStatus {
    private int index;
    private int combo;
    private long answeringMillTime;
    private boolean paused;
    private final List<UserAnswer> userAnswers = new ArrayList<>();

    public int getIndex() {
        return index;
    }

    /**
     * The mutators are package-private, so only classes in this package advance, answer or pause.
     */
    void goNext() {
        index++;
    }

    /**
     * Right answers in a row up to the last answer; a wrong answer or a time-over ends the run.
     */
    public int getCombo() {
        return combo;
    }

    public long getAnsweringMillTime() {
        return answeringMillTime;
    }

    void addAnsweringMillTime(long millTime) {
        // Adds up over all questions, in milliseconds.
        answeringMillTime += millTime;
    }

    public boolean isPaused() {
        return paused;
    }

    void pause() {
        paused = true;
    }

    public List<UserAnswer> getUserAnswers() {
        return userAnswers;
    }

    void addUserAnswer(UserAnswer userAnswer) {
        userAnswers.add(userAnswer);
        // Any kind other than MARU, not only a wrong answer, resets the run to 0.
        combo = userAnswer.getAnswerKind() == AnswerKind.MARU ? combo + 1 : 0;
    }

    public int getMaruCount() {
        // Counts every right answer, not only the current run.
        int count = 0;
        for (UserAnswer userAnswer : userAnswers) {
            if (userAnswer.getAnswerKind() == AnswerKind.MARU) {
                count++;
            }
        }
        return count;
    }
}
