// Stand-in for the support library's ActivityCompat: replaces r7's class on the class path with
// the runtime-permission members the app calls, handed on to the framework, and keeps the r7
// member that r7's own TaskStackBuilder calls.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

public class ActivityCompat {
    public static boolean startActivities(Activity activity, Intent[] intents) {
        activity.startActivities(intents);
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
