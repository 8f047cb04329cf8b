package jp.co.renmeto.quiz_kit.view.common.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.QuizRuntime;
import jp.co.renmeto.quiz_kit.model.style.QKStyle;

/**
 * The base of the app's screens: a screen gives its layout, its page name for tracking and the objects it shows,
 * and is tracked each time it comes to the front.
 */
public abstract class QKBaseActivity extends AppCompatActivity {
    /**
     * Impressions of the house ads on the screen, reported each time it comes to the front.
     */
    protected final List<String> houseAdOnResumeImpIds = new ArrayList<>();

    public abstract int getLayoutResID();

    public abstract String getPageName();

    public String getScreenNameParam() {
        return "";
    }

    public boolean hasBanner() {
        return false;
    }

    public QKStyle qkStyle() {
        return null;
    }

    /**
     * Reads what the screen shows, from its intent, before the layout is set.
     */
    protected void setObjectsOnCreate() {
    }

    /**
     * True when the study object the screen was opened for no longer exists; the screen then closes.
     */
    protected boolean isStudySubjectMissing() {
        return false;
    }

    public boolean isCellSelectable() {
        return true;
    }

    /**
     * False when the screen is closing without being set up.
     */
    protected boolean shouldInitialize() {
        return !isFinishing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isStudySubjectMissing()) {
            finish();
            return;
        }
        setObjectsOnCreate();
        setContentView(getLayoutResID());
        QKStyle style = qkStyle();
        ActionBar actionBar = getSupportActionBar();
        if (style != null && actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getColor(style.getPrimaryColorResID())));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        QuizRuntime.INSTANCE.getTracker().trackPage(this, getPageName(), getScreenNameParam());
        for (String impId : houseAdOnResumeImpIds) {
            QuizRuntime.INSTANCE.getTracker().trackPage(this, "house_ad/impression", impId);
        }
    }
}
