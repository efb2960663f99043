/*
 * Wraps both touch entry points in try/catch, returning false so an event that threw counts as
 * unhandled. When the height spec is not exact, each child is measured with an unbounded height
 * and the pager is then measured as exactly the tallest one.
 */
package x2415.xiaohongshu.books.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for image pages: swallows the IllegalArgumentException ViewPager throws on multi-finger touch;
 * when its height is not fixed (inside a scroll view) it takes the height of the tallest page.
 */
public class NoExceptionViewPager extends ViewPager {

    public NoExceptionViewPager(Context context) {
        super(context);
    }

    public NoExceptionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // UNSPECIFIED lets each page report its natural height; only pages currently added
                // as children count.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // Example: pages of 300 and 450 give EXACTLY 450; with no children the pager gets
            // height 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
