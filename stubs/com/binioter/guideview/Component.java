// Stand-in for guideview's Component, used by this app: a view shown by a Guide next to its target.
// This stand-in places the view under the target's lower-left corner, moved by the offsets (dp);
// anchor and fit position are answered by components but not used for placement.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
