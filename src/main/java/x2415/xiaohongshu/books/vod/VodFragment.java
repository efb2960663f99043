/*
 * Builds the video tabs after three chained requests: vod_init, then vodAdsInfo, then
 * vod_category. Each one starts only from the previous request's onSuccess. The first two results
 * are stored in the static fields BookApplication.vodInitBean and BookHelperUtils.vodAdasBean
 * before any category page exists, so those pages can read them. If a step does not succeed, the
 * later steps are never started and the pager stays empty. The category list then backs a
 * FragmentPagerAdapter whose page titles become the tabs.
 */
package x2415.xiaohongshu.books.vod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.List;

import x2415.xiaohongshu.books.BookApplication;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.VodAdasBean;
import x2415.xiaohongshu.books.bean.VodCategoryBean;
import x2415.xiaohongshu.books.bean.VodInitBean;
import x2415.xiaohongshu.books.fragment.BaseFragment;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.utils.BookHelperUtils;
import x2415.xiaohongshu.books.vod.newfragment.NewVodReFragment;

/**
 * Video page: video categories are made into tabs, one NewVodReFragment page per category.
 * Config (banners) and ads are fetched first, since the category pages use them, then the categories.
 */
public class VodFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vod, container, false);
        tabLayout = view.findViewById(R.id.vod_tab);
        viewPager = view.findViewById(R.id.vod_vp);
        // Scrollable mode lets any number of categories fit in the tab strip.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Started here rather than in onCreateView so the views exist when the chain finishes.
        requestFactory.vod_init(new HashMap<String, Object>(), new ProgressObserver<>(new OnResponseListener<VodInitBean>() {
            @Override
            public void onSuccess(VodInitBean result) {
                BookApplication.vodInitBean = result;
                getAds();
            }
        }, mContext, false));
    }

    private void getAds() {
        requestFactory.vodAdsInfo(new HashMap<String, Object>(), new ProgressObserver<>(new OnResponseListener<VodAdasBean>() {
            @Override
            public void onSuccess(VodAdasBean result) {
                BookHelperUtils.vodAdasBean = result;
                getCategory();
            }
        }, mContext, false));
    }

    private void getCategory() {
        requestFactory.vod_category(new HashMap<String, Object>(), new ProgressObserver<>(new OnResponseListener<VodCategoryBean>() {
            @Override
            public void onSuccess(VodCategoryBean result) {
                // The fragment's view may have been destroyed while the three requests were
                // running, so the pager is only built if it still exists.
                if (result.getList() == null || getView() == null) return;
                // The adapter reads this list directly, so the tabs follow the server's order and
                // count.
                final List<VodCategoryBean.ListBean> list = result.getList();
                // Child fragment manager because the pages live inside this fragment. With this
                // behavior, only the visible page is moved to the resumed state.
                viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    @NonNull
                    @Override
                    public Fragment getItem(int position) {
                        // For example, position 2 gets the third category's type_id. The pager
                        // calls getItem only when it needs a page it does not yet hold.
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putInt("type_id", list.get(position).getType_id());
                        NewVodReFragment fragment = new NewVodReFragment();
                        fragment.setArguments(bundle);
                        return fragment;
                    }

                    @Override
                    public int getCount() {
                        return list.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return list.get(position).getType_name();
                    }
                });
                // Creates one tab per page, using getPageTitle as the text.
                tabLayout.setupWithViewPager(viewPager);
            }
        }, mContext, false));
    }
}
