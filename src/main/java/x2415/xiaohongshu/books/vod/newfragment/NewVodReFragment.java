/*
 * Shows one category tab: a list whose header holds an optional banner and a row of shortcut
 * links, followed by the rows from the category_children request. When the view is created, the
 * fragment reads position and type_id from its arguments, builds the list and its header, then
 * requests data once. The banner reads the app-wide BookApplication.vodInitBean when the header is
 * built. The ad rows read BookHelperUtils.vodAdasBean when the response arrives, so either value
 * has an effect only if it is set by then. Pull to refresh is switched off, so the data loads only
 * when the view is created.
 */
package x2415.xiaohongshu.books.vod.newfragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import x2415.xiaohongshu.books.BookApplication;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.WebViewActivity;
import x2415.xiaohongshu.books.bean.VodAdsData;
import x2415.xiaohongshu.books.bean.VodInitBean;
import x2415.xiaohongshu.books.bean.VodReBean;
import x2415.xiaohongshu.books.fragment.BaseFragment;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.BookHelperUtils;
import x2415.xiaohongshu.books.vod.adapter.NewVodReAdapter;
import x2415.xiaohongshu.books.vod.sortui.SpecialSubjectActivity;
import x2415.xiaohongshu.books.vod.sortui.VodComedyActivity;
import x2415.xiaohongshu.books.vod.sortui.VodHotActivity;
import x2415.xiaohongshu.books.vod.sortui.VodRankingActivity;

/**
 * One category tab. It has a header with an optional banner and shortcut links, then the sections
 * from category_children for type_id. When category_up ads exist, an ad row follows each section.
 */
public class NewVodReFragment extends BaseFragment {

    /**
     * Not bound by ButterKnife. initBanner looks it up in the header view.
     */
    Banner mBanner;
    @BindView(R.id.pullRefresh)
    SwipeRefreshLayout pullRefresh;
    @BindView(R.id.vod_re_rlv)
    RecyclerView recyclerView;
    /**
     * Set in onCreateView and released in onDestroyView, which clears the two bound views.
     */
    Unbinder unbinder;
    private LinearLayout headSortLy,
            specialSubjectLy,//专题
            headHotLy,//热播
            headComedyLy,//喜剧
            headRankingLy;//排行
    private TextView specialSubjectTv,
            headHotTv,
            headComedyTv,
            headRankingTv;
    private NewVodReAdapter mAdapter;
    /**
     * Banner image addresses, cleared and filled again each time the header is built.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Created in iniRecyclerView before initBanner runs, and used later by GlideImageLoader for
     * every banner image.
     */
    private MultiTransformation<Bitmap> multiLeft;
    private int position;//第几个tab
    private View headView;
    /**
     * Category id, sent as the only parameter of the category_children request.
     */
    private int type_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vod_re_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull to refresh is disabled, and only onViewCreated calls getData.
        pullRefresh.setEnabled(false);
        // The fragment must be created with an arguments Bundle. A missing key reads as 0, which
        // makes position 0 and shows the shortcut row.
        position = getArguments().getInt("position");
        type_id = getArguments().getInt("type_id");
        iniRecyclerView();
        getData(false);
    }

    private void iniRecyclerView() {
        multiLeft = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(getActivity(), 10.0F), 0, RoundedCornersTransformation.CornerType.ALL));
        // Inflated with no parent, because the adapter holds it once it is added as a header.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.new_head_vod_re_view, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter must exist before initBanner, which adds the header to it.
        mAdapter = new NewVodReAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        initBanner();
    }

    /**
     * Screen width in dp: the width in pixels divided by the density, so 1080 px at density 3.0
     * gives 360.
     */
    private int getW() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return (int) (displayMetrics.widthPixels / displayMetrics.density);
    }

    private void initBanner() {
        mBanner = headView.findViewById(R.id.banner);
        // The shortcut links are wired before the banner check. The header is added either way,
        // so the shortcuts show without banners too.
        headListener();
        // Banner data comes from the app-wide vodInitBean. A null or empty banner_list hides the
        // banner.
        final VodInitBean vodInitBean = BookApplication.vodInitBean;
        if (vodInitBean != null && vodInitBean.getBanner_list() != null && vodInitBean.getBanner_list().size() > 0) {
            // Cleared first so a rebuilt header replaces the previous addresses instead of adding
            // to them.
            images.clear();
            for (VodInitBean.BannerListBean listBean : vodInitBean.getBanner_list()) {
                images.add(listBean.getImage());
            }
            // GlideImageLoader gives the banner images the same rounded, center-cropped look as
            // the list rows.
            mBanner.setImageLoader(new GlideImageLoader());
            mBanner.setImages(images);//设置图片集合
            mBanner.setBannerAnimation(Transformer.Default);//设置banner动画效果
            mBanner.isAutoPlay(true);//设置自动轮播
            // 3000 ms between slides.
            mBanner.setDelayTime(3000);//设置轮播时间
            mBanner.setIndicatorGravity(6);//设置指示器位置（当banner模式中有指示器时）
            // The tapped index is looked up in getBanner_list() at tap time, so it relies on that
            // list keeping the order and size it had when images was filled.
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    String link = vodInitBean.getBanner_list().get(position).getLink();
                    String title = vodInitBean.getBanner_list().get(position).getTitle();
                    int open_type = vodInitBean.getBanner_list().get(position).getOpen_type();
                    // A null or empty link ignores the tap.
                    if (!TextUtils.isEmpty(link)) {
                        // open_type 1 opens the link in WebViewActivity with the banner title.
                        // Other values ask the system for an activity that handles the link as a
                        // VIEW intent.
                        if (open_type == 1)
                            WebViewActivity.action(mContext, title, link);
                        else {
                            try {
                                Intent mIntent = new Intent();
                                mIntent.setAction("android.intent.action.VIEW");
                                Uri mUri = Uri.parse(link);
                                mIntent.setData(mUri);
                                // The intent starts only when an activity resolves it and that
                                // activity is exported, so a link nothing handles does nothing.
                                ActivityInfo mActivityInfo = mIntent.resolveActivityInfo(mContext.getPackageManager(), mIntent.getFlags());
                                if (mActivityInfo != null && mActivityInfo.exported) {
                                    getActivity().startActivity(mIntent);
                                }
                            } catch (Exception e) {
                            }

                        }
                    }
                }
            });
            mBanner.start();
        } else mBanner.setVisibility(View.GONE);
        // Added once, before any data arrives, so the header shows while the request is pending.
        mAdapter.addHeaderView(headView);
    }

    // 加载图片
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The banner only gets strings from images, so the cast holds. The load is tied to the
            // fragment's activity rather than to the context passed in.
            GlideUrl glideUrl = new GlideUrl((String) path);
            Glide.with(getActivity()).load(glideUrl)
                    .apply(RequestOptions.bitmapTransform(multiLeft))
                    .apply(AppUtils.loadingRequestOptions())
                    .into(imageView);
        }
    }


    private void headListener() {
        // These views come from headView and not from the fragment layout, because the shortcut
        // row lives in the header.
        headSortLy = headView.findViewById(R.id.vod_sort_ly);
        specialSubjectLy = headView.findViewById(R.id.vod_special_subject_ly);
        headHotLy = headView.findViewById(R.id.vod_hot_ly);
        headComedyLy = headView.findViewById(R.id.vod_comedy_ly);
        headRankingLy = headView.findViewById(R.id.vod_ranking_ly);
        specialSubjectTv = headView.findViewById(R.id.vod_special_subject_tv);
        headHotTv = headView.findViewById(R.id.vod_hot_tv);
        headComedyTv = headView.findViewById(R.id.vod_comedy_tv);
        headRankingTv = headView.findViewById(R.id.vod_ranking_tv);

        // Each shortcut passes its label's current text to the activity it opens.
        specialSubjectLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpecialSubjectActivity.action(getActivity(), specialSubjectTv.getText().toString());
            }
        });
        headHotLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VodHotActivity.action(getActivity(), headHotTv.getText().toString());
            }
        });
        headComedyLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VodComedyActivity.action(getActivity(), headComedyTv.getText().toString());
            }
        });
        headRankingLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VodRankingActivity.action(getActivity(), headRankingTv.getText().toString());
            }
        });

        // Only the first tab shows the shortcut row; every other tab hides it.
        if (position == 0) headSortLy.setVisibility(View.VISIBLE);
        else headSortLy.setVisibility(View.GONE);
    }

    /**
     * showProgress is passed to ProgressObserver unchanged.
     */
    private void getData(final boolean showProgress) {
        // The request carries only type_id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type_id", type_id);
        requestFactory.category_children(map, new ProgressObserver<>(new OnResponseListener<VodReBean>() {
            @Override
            public void onSuccess(VodReBean result) {
                // A null result leaves the current rows as they are.
                if (result != null) {
                    List<VodReBean.TypeListBean> type_list = result.getType_list();
                    List<VodReBean.TypeListBean> list = new ArrayList<>();
                    // Ad rows need a non-null vodAdasBean with a non-empty category_up. Otherwise
                    // the sections are shown just as returned.
                    if (BookHelperUtils.vodAdasBean != null) {
                        if (BookHelperUtils.vodAdasBean.getCategory_up() != null
                                && BookHelperUtils.vodAdasBean.getCategory_up().size() > 0) {//影片广告
                            // One ad is picked per response, and the same TypeListBean instance is
                            // inserted after each section, so every ad row shows that ad. With 3
                            // sections the list becomes section, ad, section, ad, section, ad: 6
                            // rows.
                            VodAdsData vodAdsData = BookHelperUtils.getVodAdsRandom(BookHelperUtils.vodAdasBean.getCategory_up());
                            VodReBean.TypeListBean typeListBean = new VodReBean.TypeListBean();
                            // 2 matches the PIC row type in NewVodReAdapter.
                            typeListBean.setViewType(2);
                            typeListBean.setVodAdsData(vodAdsData);
                            if (type_list != null)
                                for (int i = 0; i < type_list.size(); i++) {
                                    list.add(type_list.get(i));
                                    list.add(typeListBean);
                                }
                        } else if (type_list != null) list.addAll(type_list);
                    } else if (type_list != null) list.addAll(type_list);
                    // Replaces the earlier rows with the combined list. When type_list is null,
                    // the list is empty.
                    mAdapter.setNewData(list);
                }
            }
        }, mContext, showProgress));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The header, with its banner, is built again with the next view.
        if (mBanner != null) mBanner.stopAutoPlay();
        // Unbinding clears pullRefresh and recyclerView, so nothing may use them after this point.
        if (unbinder != null) unbinder.unbind();
    }
}
