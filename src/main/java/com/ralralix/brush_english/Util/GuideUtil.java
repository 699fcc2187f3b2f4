package com.ralralix.brush_english.Util;

import android.app.Activity;
import android.view.View;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.ralralix.brush_english.Guide.TutorialsComponent;
import com.ralralix.brush_english.Myapp;

public class GuideUtil {
    /**
     * Prefix of the preference keys that remember a guide was shown.
     */
    public static final String PREFIX = "引导_";

    /**
     * Shows the guide bubble with text over view, once per key. A view that is not visible gets no
     * guide and the key stays unused, so the guide comes on a later call. The caller posts this
     * call, so the view is laid out.
     */
    public static void 显示引导_左下角(Activity activity, View view, String key, String text) {
        if (Myapp.reader.getBoolean(PREFIX + key, false) || view.getVisibility() != View.VISIBLE) {
            return;
        }
        Myapp.editor.putBoolean(PREFIX + key, true);
        Myapp.editor.commit();
        TutorialsComponent.text = text;
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setOverlayTarget(false);
        builder.setOutsideTouchable(false);
        builder.addComponent(new TutorialsComponent());
        Guide guide = builder.createGuide();
        guide.show(activity);
    }
}
