/*
 * Wires long-question parts into the default builder. Content goes to a
 * LongQuestionContentViewHolder and results to a fresh LongQuestionResultContentGenerator. Rows
 * are rendered from the shooter description layout, and the Maru-only effect flag is off.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder;

import shooterlong.DescriptionQuestionCellViewRenderer;
import shooterlong.LongQuestionContentViewHolder;

import android.view.LayoutInflater;

import quiz.challenge.base.QuestionContentView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_kit.view.challenge.question_result.LongQuestionResultContentGenerator;
import jp.co.renmeto.quiz_kit.view.challenge.question_result.QuestionResultContentGenerator;
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity;

public class ShooterMCLongQuestionChallengeActivityBuilder
        extends DefaultChallengeActivityBuilder implements ChallengeActivityBuilderInterface {
    @Override
    public QuestionContentView buildQuestionContentViewHolder(ChallengeActivity activity) {
        return new LongQuestionContentViewHolder(activity);
    }

    @Override
    protected QuestionResultContentGenerator buildQuestionResultContentGenerator(ChallengeActivity activity) {
        // A new generator is built on each call, so each activity gets its own instance.
        return new LongQuestionResultContentGenerator();
    }

    @Override
    public boolean isQuestionEffectViewShowOnlyMaru() {
        return false;
    }

    @Override
    public QuestionCellViewRenderer buildQuestionCellViewRenderer(ChallengeActivity activity) {
        // The inflater comes from the activity, so rows are inflated with that activity's context
        // and theme.
        LayoutInflater inflater = LayoutInflater.from(activity);
        return new DescriptionQuestionCellViewRenderer(inflater, R.layout.qk_shooter_description_question_row);
    }
}
