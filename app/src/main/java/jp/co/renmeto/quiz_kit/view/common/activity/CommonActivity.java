package jp.co.renmeto.quiz_kit.view.common.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.quiz_kit.QuizRuntime;
import jp.co.renmeto.quiz_kit.model.common.GR;

/**
 * A QKBaseActivity for the screens outside the menus (challenges, galleries): the study music only when asked
 * for, and the footer banner of a screen that has one, which the screen can hide for a while.
 */
public abstract class CommonActivity extends QKBaseActivity {
    private AdView adView;

    /**
     * The view the screen's layout is set in.
     */
    public ViewGroup getContentView() {
        return findViewById(android.R.id.content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdSpot spot = QuizRuntime.INSTANCE.getAdManager().getFooterBannerAdSpot();
        // super.onCreate may already have called finish() for a missing study subject; such a
        // screen gets no banner.
        if (isFinishing() || !hasBanner() || !spot.getAdEnabled()) {
            return;
        }
        adView = spot.createAdView(this);
        // Added over the content at the bottom, so it covers the layout's foot rather than
        // shrinking it.
        addContentView(adView, new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        adView.load(this);
    }

    public void setAdViewEnabled(boolean enabled) {
        // adView is null when no banner was made; the call then does nothing.
        if (adView != null) {
            adView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The music is started on every resume, not only the first.
        if (isPlayMusic()) {
            GR.Companion.getInstance().playStudyBGM(this);
        }
    }
}
