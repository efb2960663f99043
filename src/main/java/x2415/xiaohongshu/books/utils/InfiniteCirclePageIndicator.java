package x2415.xiaohongshu.books.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import x2415.xiaohongshu.books.R;

/**
 * Dot page indicator: shows at most maxVisible dots; with more pages the window of dots slides with the
 * current page, and the current page is a red dot.
 * Used as the ViewPager's page change listener; calls IndicatorPageSelect on a page change.
 */
public class InfiniteCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpace;
    private int mCount = 0;
    private int mMaxVisible = 5;
    private int mCurrent = 0;
    private IndicatorPageSelect mIndicatorPageSelect;

    public InfiniteCirclePageIndicator(Context context) {
        this(context, null);
    }

    public InfiniteCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = AppUtils.dip2px(context, 3);
        mSpace = AppUtils.dip2px(context, 12);
    }

    /**
     * @param count      number of pages
     * @param maxVisible maximum number of dots shown
     * @param current    current page
     */
    public void setCount(int count, int maxVisible, int current) {
        mCount = count;
        mMaxVisible = maxVisible;
        mCurrent = current;
        requestLayout();
        invalidate();
    }

    public void setIndicatorPageSelect(IndicatorPageSelect indicatorPageSelect) {
        mIndicatorPageSelect = indicatorPageSelect;
    }

    private int visibleCount() {
        return Math.min(mCount, mMaxVisible);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (visibleCount() * mSpace) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int visible = visibleCount();
        if (visible <= 0) {
            return;
        }
        // Start of the window: keep the current page as centered as possible without going past either end.
        int start = Math.max(0, Math.min(mCurrent - visible / 2, mCount - visible));
        float left = (getWidth() - visible * mSpace) / 2f + mSpace / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < visible; i++) {
            int page = start + i;
            mPaint.setColor(ContextCompat.getColor(getContext(), page == mCurrent ? R.color.color_ff2442 : R.color.color_cccccc));
            // When there are more pages beyond an end of the window, that end dot is drawn smaller.
            boolean more = (i == 0 && start > 0) || (i == visible - 1 && page < mCount - 1);
            canvas.drawCircle(left + i * mSpace, cy, more ? mRadius * 0.6f : mRadius, mPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrent = position;
        invalidate();
        if (mIndicatorPageSelect != null) {
            mIndicatorPageSelect.onIndicatoPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface IndicatorPageSelect {
        void onIndicatoPageSelected(int position);
    }
}
