/*
 * Runs the usual Challenge flow over a shuffled copy of all the category's questions, with its own
 * title, end test, result, points and service. There is never a next challenge, and a retry builds
 * a new SurvivalChallenge, so each run gets a fresh order. getPoint recomputes the score from the
 * stored answers on each call rather than keeping a running total.
 */
package jp.co.renmeto.quiz_kit.model.challenge.survival;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge;
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeResult;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserAnswer;
import jp.co.renmeto.quiz_kit.model.study.Quiz;
import jp.co.renmeto.quiz_kit.service.common.ChallengeService;
import jp.co.renmeto.quiz_kit.service.common.SurvivalChallengeService;

/**
 * Survival mode: all the category's questions in random order, until the first answer that is not right.
 * Each right answer scores 10 points times the run of right answers it makes.
 */
public class SurvivalChallenge extends Challenge {
    public SurvivalChallenge(@NonNull Quiz quiz) {
        super(quiz, shuffled(quiz.getQuizCategory().getQuizzes().getAllQuestions()));
    }

    private static List<Question> shuffled(List<Question> questions) {
        // The list is copied before shuffling, so the category's own list keeps its order.
        List<Question> list = new ArrayList<>(questions);
        Collections.shuffle(list);
        return list;
    }

    @NonNull
    @Override
    public String getName(@NonNull Context context) {
        return context.getString(R.string.qk_challenge_survival_name, getQuizCategory().getName());
    }

    @Override
    public boolean isFinish() {
        List<UserAnswer> answers = getUserAnswers();
        // The run ends at the end of the list, or as soon as the last answer given is not MARU;
        // with no answers yet, only the first test applies.
        return super.isFinish()
            || (!answers.isEmpty() && answers.get(answers.size() - 1).getAnswerKind() != AnswerKind.MARU);
    }

    /**
     * Cleared when every question was answered right; nothing about the quiz changes.
     */
    @Override
    public void calculateResult() {
        setResult(new ChallengeResult(getStatus().getMaruCount() == getQuestions().size(), false));
    }

    public long getPoint() {
        long point = 0;
        int combo = 0;
        for (UserAnswer answer : getUserAnswers()) {
            // Three right answers and then a miss give combos 1, 2, 3 and 0, so the points are 10
            // + 20 + 30 + 0 = 60.
            combo = answer.getAnswerKind() == AnswerKind.MARU ? combo + 1 : 0;
            point += 10L * combo;
        }
        return point;
    }

    @Nullable
    @Override
    public Challenge nextChallenge() {
        return null;
    }

    @Override
    public boolean isLastChallenge() {
        return true;
    }

    @Nullable
    @Override
    public Challenge retryChallenge() {
        return new SurvivalChallenge(getQuiz());
    }

    @NonNull
    @Override
    public ChallengeService buildChallengeService() {
        return new SurvivalChallengeService(this);
    }
}
