package com.mivorio.dev660614.app803594;

import android.app.WallpaperManager;

public final class DeviceCapabilities {

    /**
     * True when the user may not change the wallpaper on this device.
     */
    public static boolean isWallpaperRestricted() {
        // Reads the application instance, so this must not be called before
        // MivorioApplication.onCreate has run.
        return !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }
}
