// Stand-in for the analytics service, under the names its callers use: it keeps the session and
// its events in memory and logs each event with android.util.Log; nothing goes over the network.
//   a(b) starts a session, a() tells whether one is active, a(String, String) sets a session
//   property, a(String, Map) logs an event, b() ends the session.
package com.flurry.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class a {
    private static final String TAG = "Analytics";
    private static final Map<String, String> properties = new HashMap<>();
    private static final List<String> events = new ArrayList<>();
    private static boolean active;

    public static void a(b listener) {
        active = true;
        properties.clear();
        events.clear();
        listener.a();
    }

    public static boolean a() {
        return active;
    }

    public static void a(String name, String value) {
        properties.put(name, value);
    }

    public static void a(String event, Map<String, String> parameters) {
        String entry = event + " " + parameters + " " + properties;
        events.add(entry);
        Log.i(TAG, entry);
    }

    public static void b() {
        active = false;
        Log.i(TAG, "session ended after " + events.size() + " events");
    }
}
