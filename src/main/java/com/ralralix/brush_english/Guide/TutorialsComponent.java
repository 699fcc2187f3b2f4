/*
 * Supplies the guide library with a tip view whose text comes from the static text field. The tip
 * is placed next to the highlighted target using a fixed anchor, top gravity and fixed offsets.
 * text is read only when getView runs, so it must be set before the guide builds its views.
 */
package com.ralralix.brush_english.Guide;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.ralralix.brush_english.R;

public class TutorialsComponent implements Component {
    public static String text = "";
    public static int anchor ;
    public static int fitPosition;
    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.tutorials_component, null);
        TextView textView = ll.findViewById(R.id.textview);
        textView.setText(text);
        // Setting a listener makes the tip view clickable, so taps on it land on the tip itself.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return ll;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return Gravity.TOP;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
