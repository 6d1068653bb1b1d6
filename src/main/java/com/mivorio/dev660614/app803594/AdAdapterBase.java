package com.mivorio.dev660614.app803594;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * One ad slot of an ad network.
 */
public abstract class AdAdapterBase {

    /**
     * The helpers below use only attachAd; the shown callers never read these three.
     */
    protected abstract boolean isAdLoaded();

    protected abstract boolean isAdVisibleIn(Activity activity, View view);

    /**
     * The type is a plain int.
     */
    protected abstract int getAdType();

    /**
     * Puts the ad into view for the given position; returns whether an ad was attached.
     */
    public abstract boolean attachAd(Activity activity, ViewGroup view, int position);
}
