package com.mivorio.dev660614.app803594;

import android.app.Activity;

/**
 * The app's interstitial, over the no-op adapter: nothing is ever loaded, so show() runs its
 * action at once.
 */
public final class InterstitialHelper extends InterstitialHelperBase {
    private final AdAdapterBase adapter = new NoOpInterstitialAdapter();

    /**
     * canShow, isLoaded and isReady all follow the adapter, so the three always agree.
     */
    @Override
    protected boolean canShow(Activity activity) {
        return adapter.isAdLoaded();
    }

    @Override
    protected void release() {
    }

    @Override
    protected boolean isLoaded() {
        return adapter.isAdLoaded();
    }

    @Override
    protected boolean isReady() {
        return adapter.isAdLoaded();
    }

    /**
     * With a loaded ad the action would wait until the ad closes; nothing loads here, so it runs
     * at show.
     */
    @Override
    protected int getAdState() {
        return AdState.RUN_ON_CLOSE;
    }
}
