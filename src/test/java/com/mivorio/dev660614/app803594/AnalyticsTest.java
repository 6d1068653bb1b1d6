/*
 * Reads Analytics events from Robolectric's captured log under the Analytics tag and checks the
 * session's life: the launch event first, page views with their type, and silence after the root
 * screen finishes.
 */
package com.mivorio.dev660614.app803594;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * Expected inside each of the two brace groups of every event.
     */
    private static final String PACKAGE = "package_name=com.mivorio.dev660614.app803594";

    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void sessionTagsAppLaunchScreensLogPageViewsAndTheRootScreenEndsIt() {
        // The launch event comes first because MivorioApplication.onCreate logs it before any
        // screen starts.
        assertEquals("app_launch {" + PACKAGE + "} {" + PACKAGE + "}", events().get(0));

        Robolectric.buildActivity(Gallery153284.class).setup().get().finish();
        String pageView = events().get(1);
        assertTrue(pageView.startsWith("page_view {"));
        assertTrue(pageView.contains("activity_type=Photo Index"));
        // An empty type leaves only the package tag in each group.
        Analytics.logPageView("");
        assertEquals("page_view {" + PACKAGE + "} {" + PACKAGE + "}", events().get(2));

        // Only the root screen's end closes the session; after it nothing more is logged.
        assertTrue(Analytics.isAnalyticsEnabled());
        Robolectric.buildActivity(Dashboard.class).setup().get().finish();
        assertFalse(Analytics.isAnalyticsEnabled());
        // Events so far; logging after the session has ended must add none.
        int logged = events().size();
        Analytics.logPageView("Photo");
        Analytics.logBannerAd();
        assertEquals(logged, events().size());
    }
}
