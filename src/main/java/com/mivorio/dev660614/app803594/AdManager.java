package com.mivorio.dev660614.app803594;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The photo viewer's native ad slot, shared by its pages.
 */
public final class AdManager {
    /**
     * Kept for the manager's whole life; every attachAd uses this activity.
     */
    private final Activity activity;
    /**
     * One adapter per manager, shared by every page given this manager.
     */
    private final AdAdapterBase adapter = new NoOpNativeAdapter();

    private AdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call makes a new manager with its own adapter.
     */
    public static AdManager create(Activity activity) {
        return new AdManager(activity);
    }

    /**
     * Called when a screen with an ad slot is created; the no-op network has nothing to prepare.
     */
    public static void onActivityCreated() {
    }

    /**
     * Puts a native ad into the container; the container is hidden when none is attached.
     */
    public void attachAd(ViewGroup container) {
        // Always CONTENT. When nothing is attached the container is GONE, so it takes no space in
        // the page.
        if (!adapter.attachAd(activity, container, AdConfig.AdPosition.CONTENT.ordinal())) {
            container.setVisibility(View.GONE);
        }
    }
}
