/*
 * Configures the launcher through MivorioActivity's hooks: it keeps its action bar, asks for the
 * ad slot, and lists the classes named in activity_000_classes.
 */
package com.mivorio.dev660614.app803594;

/**
 * The launcher screen: lists the app's screens under the action bar, with the ad slot below.
 */
public class Dashboard extends DashboardActivity {
    private static ActivityHelper activityHelper = new ActivityHelper();

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowAd() {
        return true;
    }

    /**
     * As root, MivorioActivity gives it no up arrow, and its finish ends the analytics session.
     */
    @Override
    protected boolean isRootActivity() {
        return true;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityType() {
        return "Dashboard";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    /**
     * Passing "none" always returns true, so onCreate logs this screen's page view.
     */
    @Override
    protected boolean checkActivity() {
        return activityHelper.check(this, "none");
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.dashboard_main);
    }
}
