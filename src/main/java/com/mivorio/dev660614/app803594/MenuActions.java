package com.mivorio.dev660614.app803594;

import android.app.Activity;
import android.view.MenuItem;

public final class MenuActions {

    /**
     * The up arrow closes the screen; returns whether the item was handled.
     */
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        // Any other item is left to the caller, for example super.onOptionsItemSelected.
        return false;
    }
}
