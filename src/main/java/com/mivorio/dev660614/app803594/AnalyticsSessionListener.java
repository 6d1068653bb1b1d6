/*
 * The override runs once Analytics.startSession has handed this listener over; it first passes
 * package_name with the package string directly, then passes app_launch with a map holding that
 * same pair.
 */
package com.mivorio.dev660614.app803594;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsSessionListener implements com.flurry.android.b {
    @Override
    public final void a() {
        com.flurry.android.a.a("package_name", "com.mivorio.dev660614.app803594");
        final Map<String, String> p = new HashMap<String, String>();
        p.put("package_name", "com.mivorio.dev660614.app803594");
        com.flurry.android.a.a("app_launch", p);
    }
}
