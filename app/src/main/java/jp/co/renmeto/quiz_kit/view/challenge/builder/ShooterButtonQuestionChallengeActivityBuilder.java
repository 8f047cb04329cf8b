/*
 * Adapts the inherited shooter builder for button questions. It supplies its own content holder,
 * result generator and music player, and it turns off the Maru-only effect flag. The holder it
 * builds is also kept in a field.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder;

import quiz.challenge.base.QuestionContentView;

import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer;
import jp.co.renmeto.quiz_kit.view.challenge.question_result.QuestionResultContentGenerator;
import jp.co.renmeto.quiz_kit.view.challenge.question_result.QuestionResultContentGenerators;
import jp.co.renmeto.quiz_kit.view.challenge.shooter.ShooterButtonQuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity;

public class ShooterButtonQuestionChallengeActivityBuilder extends ShooterChallengeActivityBuilder {
    /**
     * Each buildQuestionContentViewHolder call replaces this, so it refers to the most recently
     * built holder.
     */
    private QuestionContentView mContentViewHolder;

    @Override
    public QuestionContentView buildQuestionContentViewHolder(ChallengeActivity activity) {
        return mContentViewHolder = new ShooterButtonQuestionContentViewHolder(activity);
    }

    @Override
    protected QuestionResultContentGenerator buildQuestionResultContentGenerator(ChallengeActivity activity) {
        // Returns a shared constant rather than a new instance, and the activity argument is not
        // used.
        return QuestionResultContentGenerators.SHOOTER_BUTTON;
    }

    @Override
    public boolean isQuestionEffectViewShowOnlyMaru() {
        return false;
    }
    @Override
    public ChallengeMusicPlayer buildChallengeMusicPlayer(ChallengeActivity activity) {
        // A new player is built on each call, with both of its flags fixed in this class.
        return new ChallengeMusicPlayer(true, false);
    }
}
