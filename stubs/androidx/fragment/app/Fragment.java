// Stand-in for androidx.fragment's Fragment, used by this app: the platform Fragment.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
