/*
 * Abstract base for dashboard screens, where subclasses choose whether the action bar title is
 * hidden and whether a content banner ad loads. When the title stays shown, a menu index is
 * resolved only while menuIndex still holds its -1 sentinel. The options menu is inflated from a
 * resource and then gets a share item that is always shown as an action. Share is handled here,
 * and other items go to MenuActions and then to the superclass.
 */
package com.mivorio.dev660614.app803594;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView backgroundImage;
    int menuIndex = -1;

    protected abstract boolean shouldHideActionBar();
    protected abstract boolean shouldShowAd();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
        } else if (menuIndex == -1) {
            // Determine menu index
            menuIndex = MenuResolver.resolveMenuId(this);
        }

        if (shouldShowAd()) {
            // Show the ad
            AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.AdPosition.CONTENT);
        }

        AdManager.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi = getMenuInflater();

        if (mi != null) {
            mi.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Added in code rather than from the resource; a null item only skips the action and icon
        // setup.
        MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);

        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Detaches both drawables before dropping the reference; skipped when no image was set.
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);

            backgroundImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case R.id.share:
                startActivity(ShareIntents.createShareIntent(this));
                handled = true;
                break;
            default:
                // Falls back to the superclass only when MenuActions reports the item unhandled.
                handled = MenuActions.handleMenuItem(this, item);

                if (!handled) {
                    handled = super.onOptionsItemSelected(item);
                }
                break;
        }

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
