package com.mivorio.dev660614.app803594;

/**
 * When an interstitial's pending action runs.
 */
public final class AdState {
    /**
     * Returned by getAdState(); when no ad is loaded, the action runs at show whatever the state.
     */
    public static final int RUN_IMMEDIATELY = 0;
    public static final int RUN_AFTER_SHOW = 1;
    public static final int RUN_ON_CLOSE = 2;
    public static final int RUN_ON_OPEN = 3;
}
