package com.mivorio.dev660614.app803594;

import android.app.Activity;
import android.content.Intent;

public final class ShareIntents {

    /**
     * A chooser that shares the app's name and its store link as text.
     */
    public static Intent createShareIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " market://details?id=" + activity.getPackageName());
        // A chooser, so the user picks the target app each time.
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
