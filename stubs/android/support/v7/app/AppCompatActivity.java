// Stand-in for the support library's AppCompatActivity (not served by any registry here):
// an r7 FragmentActivity whose support action bar wraps the framework's.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        // New wrapper each call.
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
