// Stand-in for SmartRefreshLayout 1.x (not served here): a FrameLayout whose first child can be pulled down when it
// is at its top; a pull past 60dp, or autoRefresh(), calls the refresh listener, and finishRefresh() puts it back.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int triggerHeight;
    private final int touchSlop;
    private ProgressBar progress;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downX;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // The content in the layout is child view 0; the refresh indicator is added on top of it.
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A plain ProgressBar stands in for the refresh header view that the library shows above
        // the content.
        progress = new ProgressBar(getContext());
        progress.setVisibility(GONE);
        int size = triggerHeight * 2 / 3;
        LayoutParams lp = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = (triggerHeight - size) / 2;
        addView(progress, lp);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        moveContent(0, true);
        return this;
    }

    private void startRefresh() {
        refreshing = true;
        moveContent(triggerHeight, true);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private View content() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child == progress ? null : child;
    }

    private void moveContent(float y, boolean animate) {
        View content = content();
        if (content != null) {
            if (animate) {
                content.animate().translationY(y).setDuration(200);
            } else {
                content.setTranslationY(y);
            }
        }
        if (progress != null) {
            progress.setVisibility(y > 0 ? VISIBLE : GONE);
        }
    }

    // Take over the touch when the content is at its top and is dragged down by more than touchSlop.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View content = content();
                if (!refreshing && dy > touchSlop && dy > Math.abs(ev.getX() - downX)
                        && (content == null || !content.canScrollVertically(-1))) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float offset = Math.min(Math.max(0, (ev.getY() - downY) / 2), triggerHeight * 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return !refreshing;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing) {
                    dragging = true;
                    moveContent(offset, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= triggerHeight) {
                        startRefresh();
                    } else {
                        moveContent(0, true);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
