package jp.co.renmeto.quiz_kit.view.challenge.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity;

/**
 * What comes before a challenge's first question. This one has no view of its own (layout 0) and is ready at
 * once; subclasses show their layout, such as a countdown, and tell the screen when they are done.
 */
public class ChallengeReadyViewHolder {
    public interface Delegate {
        void onChallengeReadyViewHolderDidFinish(@Nullable ChallengeReadyViewHolder challengeReadyViewHolder);
    }

    private final Delegate delegate;
    @Nullable
    private final View view;

    public ChallengeReadyViewHolder(ChallengeActivity activity, ViewGroup parent, @LayoutRes int layoutResID) {
        // The activity itself is told when the holder finishes.
        delegate = activity;
        // Inflated with attachToRoot false, so the caller adds the view to the parent; layout 0
        // gives no view at all.
        view = layoutResID == 0 ? null : LayoutInflater.from(activity).inflate(layoutResID, parent, false);
    }

    @Nullable
    public View getView() {
        return view;
    }

    /**
     * True when a challenge started while the screen was in the background (after a wall ad) waits for the
     * screen to come back before this holder is shown.
     */
    public boolean getNeedsPendingStartQuestion() {
        return false;
    }

    /**
     * Finishes at once here; subclasses that show something override this and notify when they are
     * done.
     */
    public void ready() {
        notifyOnChallengeReadyViewHolderDidFinish();
    }

    protected void notifyOnChallengeReadyViewHolderDidFinish() {
        delegate.onChallengeReadyViewHolderDidFinish(this);
    }
}
