/*
 * Adapter whose overrides all return constants and ignore their arguments: false for isAdLoaded,
 * isAdVisibleIn and attachAd, and 0 for getAdType.
 */
package com.mivorio.dev660614.app803594;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpNativeAdapter extends AdAdapterBase {

    @Override
    protected final boolean isAdLoaded() {
        return false;
    }

    @Override
    protected final boolean isAdVisibleIn(final Activity activity, final View view) {
        return false;
    }

    @Override
    protected final int getAdType() {
        return 0;
    }

    /**
     * Leaves the given view group unchanged whatever the position.
     */
    @Override
    public final boolean attachAd(final Activity activity, final ViewGroup view, final int position) {
        return false;
    }
}
