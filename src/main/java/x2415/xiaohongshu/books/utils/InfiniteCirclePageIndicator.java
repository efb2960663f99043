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
 * 圆点页码指示器:最多显示 maxVisible 个点,页数更多时点的窗口随当前页滑动,当前页为红点。
 * 作为 ViewPager 的翻页监听使用,翻页时回调 IndicatorPageSelect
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
     * @param count      页数
     * @param maxVisible 最多显示的点数
     * @param current    当前页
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
        // 窗口起点:让当前页尽量居中,不越过两端
        int start = Math.max(0, Math.min(mCurrent - visible / 2, mCount - visible));
        float left = (getWidth() - visible * mSpace) / 2f + mSpace / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < visible; i++) {
            int page = start + i;
            mPaint.setColor(ContextCompat.getColor(getContext(), page == mCurrent ? R.color.color_ff2442 : R.color.color_cccccc));
            // 窗口两端还有更多页时,端点画小一些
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
