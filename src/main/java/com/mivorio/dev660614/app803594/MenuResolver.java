package com.mivorio.dev660614.app803594;

public final class MenuResolver {

    /**
     * Index of the activity's class in its getActivityClasses(), or -1 when it is not listed.
     */
    public static int resolveMenuId(MivorioActivity activity) {
        String[] menus = activity.getActivityClasses();
        // Stays -1 when the activity class name matches none of the configured entries, and
        // the lookup runs only while menuIndex is still -1.
        int index = -1;
        String currentActivity = activity.getClass().getName();
        // For example, entry "Gallery" under package "com.x" matches only "com.x.Gallery".
        String packagePrefix = activity.getPackageName() + ".";

        // The first match wins. An empty list, or no match, returns -1.
        for (int i = 0, len = menus.length; i < len; i++) {
            // Entries are compared as simple names appended to the application package, so an
            // activity in another package never matches.
            if (currentActivity.equals(packagePrefix + menus[i])) {
                index = i;
                break;
            }
        }

        return index;
    }
}
