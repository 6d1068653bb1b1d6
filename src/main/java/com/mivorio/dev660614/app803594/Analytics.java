/*
 * Sends named events to the external one-letter API, each with a string map holding the fixed
 * package_name entry. logPageView, endSession and logBannerAd first make the no-argument boolean
 * call that isAnalyticsEnabled returns, and do nothing when it is false.
 */
package com.mivorio.dev660614.app803594;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {

    /**
     * Starts the analytics session; AnalyticsSessionListener then tags it and logs app_launch.
     */
    public static void startSession() {
        com.flurry.android.a.a(new AnalyticsSessionListener());
    }

    public static void logPageView(final String activityType) {
        if(com.flurry.android.a.a()) {
            final Map<String, String> p = new HashMap<String, String>();
            p.put("package_name", "com.mivorio.dev660614.app803594");
            // A null or empty activityType only leaves out activity_type, and page_view still goes
            // out with package_name.
            if(activityType != null && !activityType.equals("")) {
                p.put("activity_type", activityType);
            }

            com.flurry.android.a.a("page_view", p);
        }
    }

    public static boolean isAnalyticsEnabled() {
        return com.flurry.android.a.a();
    }

    public static void endSession() {
        if(com.flurry.android.a.a()) {
            com.flurry.android.a.b();
        }
    }

    public static void logBannerAd() {
        if(com.flurry.android.a.a()) {
            final Map<String, String> p = new HashMap<String, String>();
            p.put("package_name", "com.mivorio.dev660614.app803594");
            com.flurry.android.a.a("banner_ad", p);
        }
    }
}
