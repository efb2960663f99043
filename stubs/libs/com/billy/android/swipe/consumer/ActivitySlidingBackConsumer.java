// Stand-in for SmartSwipe (not served here): enableLeft() puts the activity's content in a layout that follows a
// swipe from the left edge and finishes the activity when released past half its width.
package com.billy.android.swipe.consumer;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

public class ActivitySlidingBackConsumer {

    private final Activity activity;

    public ActivitySlidingBackConsumer(Activity activity) {
        this.activity = activity;
    }

    /** How much the page below moves along; there is only one window here and no page below, so no effect. */
    public ActivitySlidingBackConsumer setRelativeMoveFactor(float factor) {
        return this;
    }

    public ActivitySlidingBackConsumer enableLeft() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || content.getChildAt(0) instanceof SwipeLayout) {
            return this;
        }
        SwipeLayout layout = new SwipeLayout(activity);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            layout.addView(child, child.getLayoutParams());
        }
        content.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    private class SwipeLayout extends FrameLayout {

        private final int edgeSize;
        private final int touchSlop;
        private float downX;
        private float downY;
        private boolean fromEdge;
        private boolean dragging;

        SwipeLayout(Context context) {
            super(context);
            edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            track(ev);
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            track(ev);
            return fromEdge || dragging;
        }

        // With the press inside the left edge, dragging starts once it moves sideways more than touchSlop.
        private void track(MotionEvent ev) {
            float dx = ev.getRawX() - downX;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    fromEdge = ev.getX() < edgeSize;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (fromEdge && !dragging && dx > touchSlop && dx > Math.abs(ev.getRawY() - downY)) {
                        dragging = true;
                    }
                    if (dragging) {
                        moveTo(Math.max(0, dx));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        release(ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 2f);
                    }
                    fromEdge = false;
                    dragging = false;
                    break;
            }
        }

        private void moveTo(float x) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setTranslationX(x);
            }
        }

        // On release: past halfway, slide out and close the page; otherwise go back into place.
        private void release(boolean back) {
            for (int i = 0; i < getChildCount(); i++) {
                ViewPropertyAnimator anim = getChildAt(i).animate().translationX(back ? getWidth() : 0).setDuration(200);
                if (back && i == 0) {
                    anim.withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                            activity.overridePendingTransition(0, 0);
                        }
                    });
                }
            }
        }
    }
}
