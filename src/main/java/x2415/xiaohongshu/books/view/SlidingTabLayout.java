/*
 * setViewPager links both directions: each tab's click calls setCurrentItem, and the layout
 * registers itself as a page change listener so onPageSelected restyles the tabs.
 * notifyDataSetChanged builds one TextView per adapter page inside a LinearLayout held by the
 * scroll view, then marks the pager's current item. It reads mViewPager, so it works only after
 * setViewPager, and must be called again whenever the adapter's page count or titles change.
 */
package x2415.xiaohongshu.books.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.utils.AppUtils;

/**
 * Tab bar: a horizontally scrollable row of titles above a ViewPager (taken from the adapter's getPageTitle);
 * tapping a title turns to that page, and on a page change the current title turns red and bold and scrolls to
 * the middle.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout mTabsContainer;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Makes the container at least as wide as the bar when the titles are narrower.
        setFillViewport(true);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Removing first keeps a repeated call with the same pager from registering twice, which
        // would restyle the tabs twice per page change.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the titles from the adapter.
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        // A null adapter gives no tabs; select then finds no child and scrolls nowhere.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Each click listener captures its own index from this copy.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setPadding(AppUtils.dip2px(12), 0, AppUtils.dip2px(12), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // New TextViews carry no selection styling, so the current page is marked after every
        // rebuild.
        select(mViewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(getResources().getColor(selected ? R.color.color_ff2442 : R.color.color_666666));
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        final View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Posted so the scroll runs after layout; newly added tabs have zero left and width
            // until then.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centers the tab. Example: bar width 400, tab left 500, width 80 scrolls to
                    // 340, and 340 + 200 = 540 is the tab's middle; out-of-range targets are
                    // clamped by the scroll view.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    /**
     * Only the selected page matters, so scroll offsets and scroll state are ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
