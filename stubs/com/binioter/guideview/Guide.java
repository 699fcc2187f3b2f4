// Stand-in for guideview's Guide, used by this app: show(activity) lays a translucent overlay over
// the activity's content, leaving the target undimmed, with each component's view under the target;
// a tap anywhere on the overlay (outside the components' own clickable views) removes it.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder builder;
    private Overlay overlay;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        if (overlay != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        float density = activity.getResources().getDisplayMetrics().density;

        RectF target = null;
        if (builder.targetView != null) {
            int[] contentAt = new int[2];
            int[] targetAt = new int[2];
            content.getLocationInWindow(contentAt);
            builder.targetView.getLocationInWindow(targetAt);
            float left = targetAt[0] - contentAt[0];
            float top = targetAt[1] - contentAt[1];
            target = new RectF(left, top, left + builder.targetView.getWidth(),
                    top + builder.targetView.getHeight());
        }

        overlay = new Overlay(activity, builder, target, builder.highTargetCorner * density);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        for (Component component : builder.components) {
            View view = component.getView(activity.getLayoutInflater());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each component's view sits below the target's lower-left corner, shifted only by its
            // offsets, whatever its getAnchor() and getFitPosition() answer; the guideview library
            // places the view by those anchor and fit values.
            params.leftMargin = Math.round((target != null ? target.left : 0) + component.getXOffset() * density);
            params.topMargin = Math.round((target != null ? target.bottom : 0) + component.getYOffset() * density);
            overlay.addView(view, params);
        }
        content.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (overlay == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        overlay = null;
    }

    private class Overlay extends FrameLayout {
        private final int dimColor;
        private final RectF target;
        private final float corner;
        private final boolean overlayTarget;
        private final boolean outsideTouchable;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context, GuideBuilder builder, RectF target, float corner) {
            super(context);
            this.dimColor = Color.argb(builder.alpha, 0, 0, 0);
            this.target = target;
            this.corner = corner;
            this.overlayTarget = builder.overlayTarget;
            this.outsideTouchable = builder.outsideTouchable;
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // Clearing the target's area needs a layer of its own.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            setWillNotDraw(false);
            setClickable(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(dimColor);
            if (target != null && !overlayTarget) {
                canvas.drawRoundRect(target, corner, corner, clearPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (outsideTouchable && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Not consumed, so the touch goes on to the views under the overlay; the overlay
                // is removed after this dispatch.
                post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
                return false;
            }
            return super.onTouchEvent(event);
        }
    }
}
