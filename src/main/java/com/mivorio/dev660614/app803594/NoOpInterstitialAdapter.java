/*
 * Interstitial-named adapter built only from constant overrides: isAdLoaded, isAdVisibleIn and
 * attachAd answer false, and getAdType answers 0.
 */
package com.mivorio.dev660614.app803594;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpInterstitialAdapter extends AdAdapterBase {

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
     * The activity, view group and position are never read, so nothing is attached.
     */
    @Override
    public final boolean attachAd(final Activity activity, final ViewGroup view, final int position) {
        return false;
    }
}
