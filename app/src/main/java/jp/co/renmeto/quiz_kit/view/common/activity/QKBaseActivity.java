package jp.co.renmeto.quiz_kit.view.common.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.QuizRuntime;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.style.QKStyle;
import unnamed.GearMenuFragment;

/**
 * The base of the app's screens: a screen gives its layout, its page name for tracking and the objects it shows,
 * and is tracked each time it comes to the front.
 */
public abstract class QKBaseActivity extends AppCompatActivity {
    /**
     * Impressions of the house ads on the screen, reported each time it comes to the front.
     */
    protected final List<String> houseAdOnResumeImpIds = new ArrayList<>();

    /**
     * False until the first onResume has run.
     */
    private boolean resumed;

    private GearMenuFragment gearMenu;

    public abstract int getLayoutResID();

    public abstract String getPageName();

    public String getScreenNameParam() {
        return "";
    }

    public boolean hasBanner() {
        return false;
    }

    protected QKStyle qkStyle() {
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

    /**
     * False when the screen tracks its first page view itself, once it knows what it shows.
     */
    public boolean getAutoTrackingFirstOnResume() {
        return true;
    }

    public boolean isCellSelectable() {
        return true;
    }

    /**
     * True when the screen plays the study music while it is in front.
     */
    public boolean isPlayMusic() {
        return false;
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
        // Checked before anything is set up. A subclass's onCreate runs on after this return, so
        // it must check isFinishing itself.
        if (isStudySubjectMissing()) {
            finish();
            return;
        }
        setObjectsOnCreate();
        setContentView(getLayoutResID());
        QKStyle style = qkStyle();
        ActionBar actionBar = getSupportActionBar();
        if (style != null && actionBar != null) {
            // The color applies only when the screen gives a style and has an action bar.
            actionBar.setBackgroundDrawable(new ColorDrawable(getColor(style.getPrimaryColorResID())));
        }
    }

    /**
     * The screen's gear menu, shown from the gear button of its action bar.
     */
    public GearMenuFragment gearMenu() {
        // Made on first use and reused for the life of this activity.
        if (gearMenu == null) {
            gearMenu = new GearMenuFragment();
        }
        return gearMenu;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Every screen gets the gear item, always shown in the action bar.
        menu.add(Menu.NONE, R.id.qk_menu_gear, Menu.NONE, R.string.qk_gear_menu)
                .setIcon(android.R.drawable.ic_menu_preferences)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.qk_menu_gear) {
            gearMenu().show(getSupportFragmentManager(), "gear_menu");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is tracked only with auto tracking; every later resume is tracked. E.g.
        // a screen returning false skips its first resume and is tracked from the second on.
        if (resumed || getAutoTrackingFirstOnResume()) {
            QuizRuntime.INSTANCE.getTracker().trackPage(this, getPageName(), getScreenNameParam());
        }
        resumed = true;
        // Each listed ID is reported on every resume; an ID listed twice is reported twice.
        for (String impId : houseAdOnResumeImpIds) {
            QuizRuntime.INSTANCE.getTracker().trackPage(this, "house_ad/impression", impId);
        }
    }
}
