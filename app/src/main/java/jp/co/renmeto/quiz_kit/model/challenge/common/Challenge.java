package jp.co.renmeto.quiz_kit.model.challenge.common;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserAnswer;
import jp.co.renmeto.quiz_kit.model.study.Quiz;
import jp.co.renmeto.quiz_kit.model.study.QuizCategory;
import jp.co.renmeto.quiz_kit.service.common.ChallengeService;

/**
 * One run through a quiz's questions: the question at hand, the answers given, and once finished its result.
 * Then the category's next quiz, or the same quiz again, is another challenge.
 */
public class Challenge {
    /**
     * The share of right answers, in percent, that clears a quiz.
     */
    public static final int CLEAR_PERCENT = 80;

    private final Quiz quiz;
    private final List<Question> questions;
    private final ChallengeStatus status = new ChallengeStatus();
    private ChallengeResult result;

    public Challenge(@NonNull Quiz quiz) {
        // The plain challenge asks the quiz's own questions.
        this(quiz, quiz.getQuestions());
    }

    /**
     * Subclasses pass another list; survival passes the category's shuffled questions.
     */
    protected Challenge(@NonNull Quiz quiz, @NonNull List<Question> questions) {
        this.quiz = quiz;
        this.questions = questions;
    }

    @NonNull
    public Quiz getQuiz() {
        return quiz;
    }

    @NonNull
    public QuizCategory getQuizCategory() {
        return quiz.getQuizCategory();
    }

    @NonNull
    public List<Question> getQuestions() {
        return questions;
    }

    @NonNull
    public String getChallengeID() {
        // The challenge ID and the result ID are both the quiz ID.
        return quiz.getId();
    }

    @NonNull
    public String getChallengeResultID() {
        return quiz.getId();
    }

    /**
     * The screen title, such as "小学校の漢字 第1回".
     */
    @NonNull
    public String getName(@NonNull Context context) {
        // context is unused here. SurvivalChallenge needs it for a string resource.
        return getQuizCategory().getName() + " " + quiz.getName();
    }

    @NonNull
    public ChallengeStatus getStatus() {
        return status;
    }

    /**
     * The question at hand; once all are answered, the last one.
     */
    @NonNull
    public Question getCurrentQuestion() {
        // min keeps the index in range after the last goNext. This needs at least one question,
        // which getCanChallenge checks.
        return questions.get(Math.min(status.getIndex(), questions.size() - 1));
    }

    @NonNull
    public List<UserAnswer> getUserAnswers() {
        return status.getUserAnswers();
    }

    public boolean isLastQuestion() {
        // True at the last question and also once past it.
        return status.getIndex() >= questions.size() - 1;
    }

    public void goNext() {
        status.goNext();
    }

    public boolean isFinish() {
        return status.getIndex() >= questions.size();
    }

    public void addUserAnswer(@NonNull UserAnswer userAnswer) {
        status.addUserAnswer(userAnswer);
    }

    public void addAnsweringMillTime(long millTime) {
        status.addAnsweringMillTime(millTime);
    }

    /**
     * Cleared with CLEAR_PERCENT of the questions answered right; the quiz's status changes when it is cleared
     * for the first time.
     */
    public void calculateResult() {
        // Integer arithmetic avoids rounding. 8 of 10 gives 800 >= 800 and clears; 7 of 9 gives
        // 700 < 720 and does not.
        boolean clear = status.getMaruCount() * 100 >= questions.size() * CLEAR_PERCENT;
        // statusChanged is true only on a first clear. Clearing an already cleared quiz leaves it
        // false.
        result = new ChallengeResult(clear, clear && !quiz.isCleared());
    }

    protected void setResult(@NonNull ChallengeResult result) {
        this.result = result;
    }

    /**
     * The result, once the challenge is finished or paused; null before.
     */
    @Nullable
    public ChallengeResult getResult() {
        return result;
    }

    /**
     * Stops here to go on later: the progress is what changed and is to be saved.
     */
    public void pauseChallenge() {
        status.pause();
        // After a pause, getResult is non-null although the challenge is not finished.
        result = new ChallengeResult(false, true);
    }

    /**
     * The challenge of the category's quiz after this one, or null after the last quiz or for a quiz that is
     * not one of the category's (special and bookmark quizzes).
     */
    @Nullable
    public Challenge nextChallenge() {
        Quiz next = nextQuiz();
        // Each call builds a fresh challenge with its own status.
        return next == null ? null : new Challenge(next);
    }

    public boolean isLastChallenge() {
        return nextQuiz() == null;
    }

    @Nullable
    private Quiz nextQuiz() {
        List<Quiz> quizzes = getQuizCategory().getQuizzes().getLoadedQuizzes();
        // indexOf gives -1 when the quiz is not in the loaded list, and then there is no next
        // quiz.
        int i = quizzes.indexOf(quiz);
        return i >= 0 && i + 1 < quizzes.size() ? quizzes.get(i + 1) : null;
    }

    @Nullable
    public Challenge retryChallenge() {
        return new Challenge(quiz);
    }

    public boolean getCanChallenge() {
        // With no questions a challenge cannot start, and getCurrentQuestion would have no
        // question to return.
        return !questions.isEmpty();
    }

    @NonNull
    public ChallengeService buildChallengeService() {
        return new ChallengeService(this);
    }

    /**
     * True when every question has two choices (二択).
     */
    public boolean is2Taku() {
        for (Question question : questions) {
            if (question.getChoices().size() != 2) {
                return false;
            }
        }
        // An empty list does not count as two-choice.
        return !questions.isEmpty();
    }

    public boolean getHasAnswerExplanation() {
        for (Question question : questions) {
            // An explanation made only of whitespace does not count.
            if (!question.getAnswerExplanation().trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The time to answer each question, in milliseconds; 0 for no limit.
     */
    public int getChallengeTime() {
        return getQuizCategory().getChallengeTime();
    }
}
