package com.ralralix.brush_english;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that grows with its rows up to a maximum height set through setListViewHeight, and
 * scrolls beyond it. Without a maximum it measures like a plain ListView.
 */
public class MaxListView extends ListView {
    /**
     * Maximum height in pixels; 0 or less means no limit.
     */
    private int listViewHeight = 0;

    public MaxListView(Context context) {
        super(context);
    }

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (listViewHeight > 0) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = MeasureSpec.getSize(heightMeasureSpec);
            // Unbounded or larger than the maximum: measure the rows, but no taller than the
            // maximum.
            if (mode == MeasureSpec.UNSPECIFIED || size > listViewHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(listViewHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
