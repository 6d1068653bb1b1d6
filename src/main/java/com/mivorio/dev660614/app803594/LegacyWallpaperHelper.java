/*
 * Asks the package manager whether any activity answers attach-data for images or the
 * set-wallpaper action, and can open the latter.
 */
package com.mivorio.dev660614.app803594;

import android.app.Activity;
import android.content.Intent;

/**
 * Wallpaper paths for devices where no app takes a photo through ACTION_ATTACH_DATA.
 */
public final class LegacyWallpaperHelper {

    public static boolean supportsAttachData() {
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    public static boolean hasWallpaperPicker() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void openWallpaperPicker(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /**
     * No flags are passed; an empty result means no installed activity takes the intent.
     */
    private static boolean isHandled(Intent intent) {
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
