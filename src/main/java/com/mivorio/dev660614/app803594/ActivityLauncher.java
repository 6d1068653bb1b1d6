package com.mivorio.dev660614.app803594;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a screen behind the interstitial: the intent starts when the interstitial lets it.
 */
public final class ActivityLauncher {

    /**
     * A fresh helper for each start; the intent starts whenever that helper runs the action.
     */
    public static void start(final Activity activity, final Intent intent) {
        new InterstitialHelper().show(new Runnable() {
            @Override
            public void run() {
                // Opens the screen through the calling activity, so the new screen joins that
                // activity's task.
                activity.startActivity(intent);
            }
        });
    }
}
