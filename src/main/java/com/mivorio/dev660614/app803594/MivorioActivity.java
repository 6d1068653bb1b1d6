/*
 * Fixes the order of each screen's setup: the theme is set before super.onCreate, then
 * checkActivity decides whether a page view is logged. Subclasses supply layout, title, type and
 * class list through abstract hooks and call initLayout themselves, as MivorioRecyclerActivity
 * does after super.onCreate. Root screens get no up arrow, and their finish ends the analytics
 * session.
 */
package com.mivorio.dev660614.app803594;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: applies its theme, checks its requirement, reports the page view and sets
 * up the content, title and up arrow.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    public static class ActivityHelper {
        /**
         * "none" is met by every screen; a requirement that is not met finishes the screen.
         */
        public boolean check(Activity activity, String requirement) {
            // Any other string finishes the caller and returns false, so onCreate then logs no
            // page view.
            if ("none".equals(requirement)) {
                return true;
            }
            activity.finish();
            return false;
        }
    }

    protected boolean isRootActivity() {
        return false;
    }

    protected boolean isContentActivity() {
        return false;
    }

    public abstract String[] getActivityClasses();

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    protected abstract boolean checkActivity();

    protected abstract void setContentLayout();

    protected int getThemeResource() {
        return isContentActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    protected void initLayout() {
        setContentLayout();
        setTitle(getActivityTitle());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && !isRootActivity()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must come before super.onCreate, or the theme would not reach the views the
        // framework creates.
        setTheme(getThemeResource());
        super.onCreate(savedInstanceState);

        if (checkActivity()) {
            Analytics.logPageView(getActivityType());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled here; any other item falls through to the framework.
        return MenuActions.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();

        // Only the root screen ends the session, so closing an inner screen keeps logging on.
        if (isRootActivity()) {
            Analytics.endSession();
        }
    }
}
