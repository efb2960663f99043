/*
 * Shows one topic: its title and intro at the top, then a pager of the topic's notes with one
 * TopicPageFragment per sort order. init() sets up the pager and tab strip from SORT_TYPES and the
 * topic_sort titles, then getTopic() requests the topic's first page only to fill the header.
 */
package x2415.xiaohongshu.books.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.HashMap;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.TopicListBean;
import x2415.xiaohongshu.books.fragment.TopicPageFragment;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.view.SlidingTabLayout;
import x2415.xiaohongshu.books.view.TitleBar;

/**
 * Topic home page: title and description, and the topic's notes shown in pages by sort order, one
 * TopicPageFragment per sort order.
 */
public class TopicActivity extends BaseSwipeActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.topic_intro_tv)
    TextView topic_intro_tv;
    @BindView(R.id.topic_tab)
    SlidingTabLayout topic_tab;
    @BindView(R.id.topic_vp)
    ViewPager topic_vp;

    /**
     * sort_type of view_topic: 1 most popular, 2 newest (same order as R.array.topic_sort).
     */
    private static final int[] SORT_TYPES = {1, 2};

    /**
     * The topic id travels as the "topic_id" int extra, which init reads back.
     */
    public static void action(Context context, int topic_id) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("topic_id", topic_id);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_topic);
    }

    @Override
    protected void init() {
        // Without the extra the id defaults to 0, and both the pages and the header request use
        // that value.
        final int topic_id = getIntent().getIntExtra("topic_id", 0);
        final String[] titles = getResources().getStringArray(R.array.topic_sort);
        // FragmentPagerAdapter calls getItem only when it has no fragment for a position, so each
        // sort order's fragment is created once.
        topic_vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 maps to sort_type 1 and position 1 to sort_type 2, matching the order
                // of the titles.
                return TopicPageFragment.getInstance(topic_id, SORT_TYPES[position]);
            }

            @Override
            public int getCount() {
                // The page count comes from SORT_TYPES, so R.array.topic_sort needs at least that
                // many entries for getPageTitle.
                return SORT_TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        topic_tab.setViewPager(topic_vp);
        // The header is requested separately from the pages; the pager does not wait for it.
        getTopic(topic_id);
    }

    /**
     * The title and description are taken from the topic's first page.
     */
    private void getTopic(int topic_id) {
        // The request asks for page 1 with the first sort type, so it matches the first tab's
        // query.
        HashMap<String, Object> map = new HashMap<>();
        map.put("topic_id", topic_id);
        map.put("sort_type", SORT_TYPES[0]);
        map.put("page", 1);
        requestFactory.view_topic(map, new ProgressObserver<>(new OnResponseListener<TopicListBean>() {
            @Override
            public void onSuccess(TopicListBean bean) {
                // The title is shown with a leading "#".
                title_bar.setTitleText("#" + bean.getTopic_title());
                topic_intro_tv.setText(bean.getTopic_intro());
                // An empty intro hides the text view, so no blank line remains under the title
                // bar.
                topic_intro_tv.setVisibility(isEmpty(bean.getTopic_intro()) ? View.GONE : View.VISIBLE);
            }
        }, mContext, false));
    }
}
