// Stand-in for guideview's GuideBuilder, used by this app: collects what a Guide shows.
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {
    View targetView;
    int alpha = 150;
    int highTargetCorner;
    boolean overlayTarget;
    boolean outsideTouchable;
    final List<Component> components = new ArrayList<>();

    /**
     * The view the guide points at; it is left undimmed unless setOverlayTarget(true).
     */
    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    /**
     * Darkness of the overlay, 0 (clear) to 255 (black).
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    /**
     * Corner radius, in dp, of the undimmed area around the target.
     */
    public GuideBuilder setHighTargetCorner(int corner) {
        highTargetCorner = corner;
        return this;
    }

    /**
     * True dims the target like the rest of the screen.
     */
    public GuideBuilder setOverlayTarget(boolean overlay) {
        overlayTarget = overlay;
        return this;
    }

    /**
     * True lets the tap that closes the guide also reach the screen under it.
     */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
