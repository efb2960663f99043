/*
 * A horizontal row of a dot and a text label that is positioned and dragged by translation inside
 * its parent. When showLeft is true, the dot sits to the right of the text. A position given as
 * fractions of the parent is kept until applyStartPercent can turn it into pixels, and the
 * getPercentTrans methods report the fraction back, either from the stored value or from the
 * current translation. Drags follow raw screen coordinates, are clamped to the parent's bounds,
 * and notify the listener at the start and end.
 */
package x2415.xiaohongshu.books.view.tag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.utils.AppUtils;

/**
 * Draggable tag on an image: a dot plus text, positioned in RandomDragTagLayout by translation; it cannot be
 * dragged outside the parent layout.
 */
@SuppressLint("ViewConstructor")
public class RandomDragTagView extends LinearLayout {

    public interface OnRandomDragListener {
        void onStartDrag();

        void onStopDrag();
    }

    private final int mTagId;
    private final String mTagText;
    private final boolean mShowLeft;
    private final OnRandomDragListener mListener;
    /**
     * Position ratio given when added, converted to a translation once the parent layout has a size; -1 means
     * already converted.
     */
    private float mStartX = -1;
    private float mStartY = -1;
    /**
     * Raw screen coordinates of the previous touch. Raw values are used because the view moves
     * under the finger, which would shift view-relative coordinates.
     */
    private float mLastX;
    private float mLastY;

    public RandomDragTagView(Context context, int id, String text, boolean showLeft, OnRandomDragListener listener) {
        super(context);
        mTagId = id;
        mTagText = text;
        mShowLeft = showLeft;
        mListener = listener;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        View dot = new View(context);
        dot.setBackgroundResource(R.drawable.shape_tag_dot);
        LayoutParams dotParams = new LayoutParams(AppUtils.dip2px(8), AppUtils.dip2px(8));
        dotParams.setMargins(AppUtils.dip2px(4), 0, AppUtils.dip2px(4), 0);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        textView.setBackgroundResource(R.drawable.shape_tag_text);
        textView.setPadding(AppUtils.dip2px(8), AppUtils.dip2px(3), AppUtils.dip2px(8), AppUtils.dip2px(3));
        if (showLeft) {
            addView(textView);
            addView(dot, dotParams);
        } else {
            addView(dot, dotParams);
            addView(textView);
        }
    }

    public int getTagId() {
        return mTagId;
    }

    public String getTagText() {
        return mTagText;
    }

    public boolean isShowLeftView() {
        return mShowLeft;
    }

    void setStartPercent(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    /**
     * After the parent layout is measured, converts the ratio given when added into a translation.
     */
    void applyStartPercent(int parentWidth, int parentHeight) {
        // Skipped when the fraction was already converted (-1) or the parent has no width yet; the
        // layout's next onLayout calls this again. Example: 0.25 and 0.5 in a 1080x1080 parent
        // give a translation of 270 and 540.
        if (mStartX < 0 || parentWidth == 0) {
            return;
        }
        setTranslationX(mStartX * parentWidth);
        setTranslationY(mStartY * parentHeight);
        // Reset so that later layout passes do not snap a dragged tag back to its start position.
        mStartX = -1;
        mStartY = -1;
    }

    public float getPercentTransX() {
        View parent = (View) getParent();
        // Before conversion this returns the stored fraction. After conversion, if the parent has
        // no width, the max with 0 turns -1 into 0.
        if (mStartX >= 0 || parent == null || parent.getWidth() == 0) {
            return Math.max(mStartX, 0);
        }
        // Example: a translation of 270 in a 1080-wide parent gives 0.25.
        return getTranslationX() / parent.getWidth();
    }

    public float getPercentTransY() {
        View parent = (View) getParent();
        if (mStartY >= 0 || parent == null || parent.getHeight() == 0) {
            return Math.max(mStartY, 0);
        }
        return getTranslationY() / parent.getHeight();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                // While dragging, do not let outer views (e.g. ViewPager) intercept.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onStartDrag();
                }
                // Returning true on DOWN claims the gesture, so the following MOVE and UP events
                // come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Adds the finger's movement since the last event to the current translation.
                float x = getTranslationX() + event.getRawX() - mLastX;
                float y = getTranslationY() + event.getRawY() - mLastY;
                // Example: in a 1080-wide parent, a 200-wide tag can move from 0 to 880. If the
                // tag is wider than its parent, the upper bound is negative and the max pins it at
                // 0.
                setTranslationX(Math.max(0, Math.min(x, parent.getWidth() - getWidth())));
                setTranslationY(Math.max(0, Math.min(y, parent.getHeight() - getHeight())));
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopDrag();
                }
                return true;
            default:
                // Other actions, such as extra pointers, fall through to LinearLayout's handling.
                return super.onTouchEvent(event);
        }
    }
}
