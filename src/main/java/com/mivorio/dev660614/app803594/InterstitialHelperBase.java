/*
 * Base for interstitial ad helpers that run a caller's action at a moment chosen by getAdState: at
 * once, after showing, when the ad opens or when it closes. show stores the action, and runPending
 * runs it and clears it, so a later callback finds nothing left to run. Subclasses report isLoaded
 * and the state and call onShown or onShowFailed from their ad callbacks; both of these tell
 * AdHelper that the interstitial finished. A static receiver keeps a paused audio item while
 * awaitingAudio is set, in static fields shared across the package.
 */
package com.mivorio.dev660614.app803594;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    protected abstract boolean canShow(Activity activity);

    boolean enabled = true;

    /**
     * Returns whether an ad was loaded. With RUN_IMMEDIATELY the action runs first; when nothing
     * is loaded or the state is RUN_AFTER_SHOW it runs now as well, and because runPending clears
     * it the second branch finds nothing to repeat. For RUN_ON_OPEN or RUN_ON_CLOSE with a loaded
     * ad the action waits for onShown or onShowFailed.
     */
    public final boolean show(Runnable onClosed) {
        pendingAction = onClosed;
        if (getAdState() == AdState.RUN_IMMEDIATELY) {
            runPending();
            AdHelper.onInterstitialFinished();
        }
        boolean loaded = isLoaded();
        if (!loaded || getAdState() == AdState.RUN_AFTER_SHOW) {
            runPending();
            AdHelper.onInterstitialFinished();
        }

        return loaded;
    }

    private void runPending() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract void release();

    protected abstract boolean isLoaded();

    protected abstract boolean isReady();

    protected abstract int getAdState();

    /**
     * For these two states the action has not run yet, so a failed show runs it now rather than
     * dropping it.
     */
    protected final void onShowFailed() {
        if ((getAdState() == AdState.RUN_ON_CLOSE) ||
                (getAdState() == AdState.RUN_ON_OPEN)) {
            runPending();
        }
        AdHelper.onInterstitialFinished();
    }

    /**
     * Only RUN_ON_OPEN runs the action here; RUN_ON_CLOSE keeps it pending.
     */
    protected final void onShown() {
        if (getAdState() == AdState.RUN_ON_OPEN) {
            runPending();
        }
        AdHelper.onInterstitialFinished();
    }

    /**
     * Keeps the first paused audio item sent while awaitingAudio is true, then clears the flag so
     * later pauses don't replace it.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("".equals(action)) {
                    String stateName = intent.getStringExtra("");
                    AudioControl.PlaybackState state = AudioControl.PlaybackState.valueOf(stateName);
                    switch (state) {
                        case Paused: {
                            if (awaitingAudio) {
                                pausedAudio = intent.getParcelableExtra("");
                                awaitingAudio = false;
                            }
                        }
                        break;

                    }
                }
            }
        }
    }

    /**
     * Static, so these are shared by every helper and by the receiver.
     */
    static Context appContext;
    static AudioItem pausedAudio;
    static AudioServiceReceiver audioReceiver;
    static boolean awaitingAudio;

    private Runnable pendingAction;

    /**
     * Hook for subclasses; does nothing by default.
     */
    protected void onDismissed() {
    }
}
