// Stand-in for androidx.appcompat's AppCompatActivity, used by this app: a platform Activity whose
// support action bar is the platform action bar of the activity's theme.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    /**
     * The platform action bar (null when the theme has none).
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
