/*
 * Reads screen facts from the context's resources: the size class and the width in pixels.
 */
package com.mivorio.dev660614.app803594;

import android.content.Context;
import android.content.res.Configuration;

public final class DisplayUtils {

    public static boolean isLargeScreen(Context context) {
        // The mask keeps only the size bits, so large and xlarge both pass.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
