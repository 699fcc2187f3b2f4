// Stand-in for androidx.fragment's Fragment, used by this app: the platform Fragment, with
// getLifecycleActivity() giving the activity it is attached to.
package androidx.fragment.app;

import android.app.Activity;

public class Fragment extends android.app.Fragment {

    public final Activity getLifecycleActivity() {
        return getActivity();
    }
}
