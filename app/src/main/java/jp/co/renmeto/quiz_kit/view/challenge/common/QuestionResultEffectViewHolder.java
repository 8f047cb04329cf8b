package jp.co.renmeto.quiz_kit.view.challenge.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserAnswer;
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity;

/**
 * The effect over the question once it is answered, such as a big ○ or ×, in its own view. It may have a next
 * button, shown when the player goes on by hand.
 */
public abstract class QuestionResultEffectViewHolder {
    private final ViewGroup view;
    /**
     * Enabled unless set otherwise.
     */
    private boolean nextButtonEnabled = true;

    public QuestionResultEffectViewHolder(ViewGroup view) {
        this.view = view;
    }

    public ViewGroup getView() {
        return view;
    }

    /**
     * Null by default, as are the share and next buttons; a holder with these buttons returns
     * them.
     */
    @Nullable
    public View getQuestionMicrophoneButton() {
        return null;
    }

    @Nullable
    public View getQuestionShareButton() {
        return null;
    }

    @Nullable
    public View getNextButton() {
        return null;
    }

    /**
     * False when the player never goes on by hand, whatever the answer.
     */
    public boolean isNextButtonEnabled() {
        return nextButtonEnabled;
    }

    public void setNextButtonEnabled(boolean nextButtonEnabled) {
        this.nextButtonEnabled = nextButtonEnabled;
    }

    /**
     * Shows the next button while the player is to go on by hand.
     */
    public void setIsManualNext(boolean isManualNext) {
        View nextButton = getNextButton();
        if (nextButton != null) {
            // GONE, so a hidden button takes no room. With no next button, this does nothing.
            nextButton.setVisibility(isManualNext ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Does nothing by default; question may be null.
     */
    public void onSetQuestion(ChallengeActivity challengeActivity, Challenge challenge, @Nullable Question question) {
    }

    public abstract void showEffect(Challenge challenge, UserAnswer userAnswer);
}
