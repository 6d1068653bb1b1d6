// Stand-in for the analytics service's session listener, under the name its callers use:
// a() is called when a session starts.
package com.flurry.android;

public interface b {
    void a();
}
