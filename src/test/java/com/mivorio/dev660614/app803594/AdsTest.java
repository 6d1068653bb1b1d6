/*
 * Checks the ad layer with the no-op networks and a test interstitial. Real screens must hide
 * every empty slot, and the interstitial base must run its pending action exactly once, at the
 * moment its AdState selects, whatever callbacks follow.
 */
package com.mivorio.dev660614.app803594;

import static com.mivorio.dev660614.app803594.PhotoViewerTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** An interstitial whose load and state the test sets. */
    private static final class Interstitial extends InterstitialHelperBase {
        final boolean loaded;
        final int state;
        /**
         * Counts runs of the pending action.
         */
        int runs;

        Interstitial(boolean loaded, int state) {
            this.loaded = loaded;
            this.state = state;
        }

        boolean show() {
            // Returns what the base's show returns, which the test expects to equal loaded.
            return show(() -> runs++);
        }

        @Override
        protected boolean canShow(Activity activity) {
            return loaded;
        }

        @Override
        protected void release() {
        }

        @Override
        protected boolean isLoaded() {
            return loaded;
        }

        @Override
        protected boolean isReady() {
            return loaded;
        }

        @Override
        protected int getAdState() {
            return state;
        }
    }

    @Test
    public void emptyAdSlotsAreHiddenOnEveryScreen() {
        // Dashboard, index and content screens each include contentAdLayout, so each must end up
        // GONE after setup.
        Activity[] screens = {
            Robolectric.buildActivity(Dashboard.class).setup().get(),
            Robolectric.buildActivity(Gallery153284.class).setup().get(),
            Robolectric.buildActivity(Gallery153284_Content.class).setup().get(),
        };
        for (Activity screen : screens) {
            assertEquals(View.GONE, screen.findViewById(R.id.contentAdLayout).getVisibility());
        }
        // The content screen's first pager page has its own container, hidden by AdManager when
        // the no-op adapter attaches nothing.
        assertEquals(View.GONE, page((Gallery153284_Content) screens[2], 0).findViewById(R.id.adContainer).getVisibility());
    }

    @Test
    public void interstitialRunsItsActionOnceWhenItsStateSays() {
        // Runs at show: nothing loaded, RUN_IMMEDIATELY, RUN_AFTER_SHOW; then never again.
        Interstitial[] atShow = { new Interstitial(false, AdState.RUN_ON_OPEN), new Interstitial(true, AdState.RUN_IMMEDIATELY), new Interstitial(true, AdState.RUN_AFTER_SHOW) };
        for (Interstitial ad : atShow) {
            assertEquals(ad.loaded, ad.show());
            // The later callbacks must not run the action a second time.
            ad.onShown();
            ad.onShowFailed();
            assertEquals(1, ad.runs);
        }

        // RUN_ON_OPEN waits for onShown; the failure callback after it adds no run.
        Interstitial onOpen = new Interstitial(true, AdState.RUN_ON_OPEN);
        assertTrue(onOpen.show());
        assertEquals(0, onOpen.runs);
        onOpen.onShown();
        onOpen.onShowFailed();
        assertEquals(1, onOpen.runs);

        // RUN_ON_CLOSE ignores onShown and runs on the first onShowFailed only; the second call
        // adds nothing.
        Interstitial onClose = new Interstitial(true, AdState.RUN_ON_CLOSE);
        onClose.show();
        onClose.onShown();
        assertEquals(0, onClose.runs);
        onClose.onShowFailed();
        onClose.onShowFailed();
        assertEquals(1, onClose.runs);
    }
}
