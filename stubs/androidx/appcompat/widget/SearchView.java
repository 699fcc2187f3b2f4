// Stand-in for androidx.appcompat's SearchView, used by this app: the platform SearchView, so it can
// be inflated as a menu item's action view.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
