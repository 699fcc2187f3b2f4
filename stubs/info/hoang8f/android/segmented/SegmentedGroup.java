// Stand-in for android-segmented's SegmentedGroup, used by this app: a RadioGroup whose
// setTintColor(color) gives its RadioButtons that text colour.
package info.hoang8f.android.segmented;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class SegmentedGroup extends RadioGroup {

    public SegmentedGroup(Context context) {
        super(context);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTintColor(int tintColor) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setTextColor(tintColor);
            }
        }
    }
}
