/*
 * Hosts the ranking screen: a tab strip and ViewPager with one RankIndexFragment per category, a
 * grid panel for picking a category, two pickers for sort and time, a background image and
 * pull-to-refresh. onViewCreated wires the views and calls getData, whose reply fills the category
 * list, builds the pager and fills the picker labels. Children read rank_sort and rank_time
 * directly when they show. Picker choices and pull-to-refresh instead post an EventBus "result"
 * message with the current category id, so only that category's page reloads and then calls
 * changePullRefresh. Opening and closing the panel is announced with "find_classify_visible"
 * messages.
 */
package x2415.xiaohongshu.books.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.RankFanBean;
import x2415.xiaohongshu.books.bean.VpNoteBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.popupWindow.RankPouWin;
import x2415.xiaohongshu.books.utils.EventMessage;
import x2415.xiaohongshu.books.view.SlidingTabLayout;

/**
 * describe：排行榜页面
 */
public class RankingFragment extends BaseFragment{
    Unbinder unbinder;
    @BindView(R.id.bg_iv)
    ImageView bg_iv;
    @BindView(R.id.other_ranking_tv)
    TextView other_ranking_tv;
    @BindView(R.id.ranking_tv)
    TextView ranking_tv;
    @BindView(R.id.pullRefresh)
    SwipeRefreshLayout pullRefresh;
    @BindView(R.id.rank_tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.rank_vp)
    ViewPager viewPager;
    @BindView(R.id.ic_classify_more)
    ImageView ic_classify_more;
    @BindView(R.id.ic_classify_ll)
    LinearLayout ic_classify_ll;
    @BindView(R.id.ic_classify_packup)
    ImageView ic_classify_packup;
    @BindView(R.id.all_categories_rlv)
    RecyclerView recyclerView;

    /**
     * Categories from the last non-empty reply; the pager, tab titles, grid panel and initImage
     * all index into it by position.
     */
    private List<VpNoteBean.CateListBean> listBeanList = new ArrayList<>();
    private BaseQuickAdapter<VpNoteBean.CateListBean, BaseViewHolder> tabAdapter;
    /**
     * Id of the category on the current page, kept in step by initImage and sent in each
     * RankFanBean so that only that page reloads.
     */
    private int mId=0;
    /**
     * Package-private so RankIndexFragment can read them when it becomes visible; each is the
     * picked index plus one, or 1 before any pick.
     */
    int rank_sort = 1;
    int rank_time = 1;
    FindAdapter adapter;
    /**
     * Position shared by the pager and the grid panel: onPageSelected and grid taps set it, while
     * initImage and the grid highlight read it.
     */
    private int currentPosition=0;
    /**
     * Index of the last pick in rank_list and rank_list2; it chooses the label shown after the
     * lists load and is the popup's initial selection.
     */
    private int mPosition = 0;
    private int mPosition2 = 0;
    /**
     * The latest popup, kept so that its own click listener can dismiss it.
     */
    private RankPouWin rankPouWin;
    /**
     * rank_list holds four sort labels and rank_list2 three time labels, filled by initRanList and
     * initRanList2.
     */
    private List<String> rank_list = new ArrayList<>();
    private List<String> rank_list2 = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(mContext, R.layout.fragment_ranking, null);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and released in onDestroyView, so find_classify_click is handled only
        // while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            // The translucent status bar is applied again every time this page becomes visible,
            // not only once.
            QMUIStatusBarHelper.translucent(mContext);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //状态栏深色模式
        QMUIStatusBarHelper.setStatusBarDarkMode(mContext);

        initView();
        getData();
    }

    private void initView(){
        // A refresh asks the current category's page to reload; the spinner stops when that page's
        // reply calls changePullRefresh.
        pullRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //通知筛选结果
                RankFanBean bean = new RankFanBean(mId, rank_sort,rank_time);
                EventBus.getDefault().post(new EventMessage("result", bean));
            }
        });

        ic_classify_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the panel posts true for other subscribers and resets the grid data so
                // the highlight follows currentPosition.
                EventBus.getDefault().post(new EventMessage("find_classify_visible", true));
                ic_classify_ll.setVisibility(View.VISIBLE);
                tabAdapter.setNewData(listBeanList);
            }
        });
        // Creates tabAdapter, which the more button's listener above uses when it is clicked.
        initClassify();

        ranking_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 edits the sort picker and type 2 the time picker.
                showRankPouWin(rank_list,mPosition,1);
            }
        });

        other_ranking_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRankPouWin(rank_list2,mPosition2,2);
            }
        });
    }

    /**
     * Called by RankIndexFragment after a reload started with isRefresh true.
     */
    public void changePullRefresh() {
        pullRefresh.setRefreshing(false);
    }

    private void initViewPager() {
        // Up to three pages on each side stay alive; each reloads page 1 with rank_sort and
        // rank_time when it shows.
        viewPager.setOffscreenPageLimit(3);
        // Pages come from the child fragment manager, so each RankIndexFragment's
        // getParentFragment is this fragment.
        adapter = new FindAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swiping updates currentPosition; initImage then sets mId and the background for
                // the new category.
                currentPosition = i;
                initImage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // onPageSelected does not fire for the page shown first, so mId and the background are set
        // here for currentPosition.
        initImage();
        tabLayout.setViewPager(viewPager);
    }

    private void initImage() {
        // currentPosition must index listBeanList, and initViewPager is only called once that list
        // is non-empty.
        mId = listBeanList.get(currentPosition).getId();

        String image= listBeanList.get(currentPosition).getImage();
        // A null or empty image keeps the previous background.
        if(!TextUtils.isEmpty(image)){
            GlideUrl glideUrl = new GlideUrl(image);// 图片地址
            Glide.with(mContext).load(glideUrl).into(bg_iv);
        }
    }

    private void getData(){
        // The request sends no parameters; of the reply, only the category list and the two label
        // sets are used here.
        pullRefresh.setRefreshing(false);
        HashMap<String, String> map = new HashMap<>();
        requestFactory.vp_note(map, new ProgressObserver<>(new OnResponseListener<VpNoteBean>() {
            @Override
            public void onSuccess(VpNoteBean bean) {
                if (bean != null){
                    // A null or empty category list keeps the current list and pager.
                    if (bean.getCate_list() != null && bean.getCate_list().size() > 0){
                        listBeanList.clear();
                        listBeanList.addAll(bean.getCate_list());
                        if (listBeanList.size() > 0){
                            initViewPager();
                        }
                    }
                    if (bean.getRank_sort() != null){
                        initRanList(bean.getRank_sort());
                    }
                    if (bean.getRank_time() != null){
                        initRanList2(bean.getRank_time());
                    }
                }
            }
        }, mContext, true));
    }

    private void initClassify() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(manager);
        tabAdapter = new BaseQuickAdapter<VpNoteBean.CateListBean, BaseViewHolder>(R.layout.item_classify) {
            @Override
            protected void convert(BaseViewHolder holder, VpNoteBean.CateListBean item) {
                holder.setText(R.id.item_classify_tv, item.getName());
                int layoutPosition = holder.getLayoutPosition();
                TextView item_classify_tv = holder.getView(R.id.item_classify_tv);
                // The tile at currentPosition gets the selected background and every other tile
                // the other one; positions match because the grid shows listBeanList in order.
                if (layoutPosition == currentPosition) {
                    item_classify_tv.setBackground(getResources().getDrawable(R.drawable.shape_5_f4f5f4));
                } else {
                    item_classify_tv.setBackground(getResources().getDrawable(R.drawable.shape_5_05_e5));
                }
            }
        };

        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the category already shown does nothing and leaves the panel open.
                // Otherwise the grid redraws, the panel closes, and setCurrentItem triggers
                // onPageSelected, which updates mId and the background.
                if (currentPosition != position) {
                    currentPosition = position;
                    adapter.notifyDataSetChanged();
                    ic_classify_gone();
                    viewPager.setCurrentItem(currentPosition);
                }
            }
        });
        recyclerView.setAdapter(tabAdapter);
        //收起分类
        ic_classify_packup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ic_classify_gone();
            }
        });


        //点击分类面板背景时收起分类
        ic_classify_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { ic_classify_gone(); }
        });
    }

    /**
     * @param rankSortBean   初始化排行榜数据
     */
    private void initRanList(VpNoteBean.RankSortBean rankSortBean) {
        // Four labels, where index i stands for rank_sort i + 1; so the third label (index 2)
        // sends rank_sort 3.
        rank_list.clear();
        rank_list.add(rankSortBean.get_$1());
        rank_list.add(rankSortBean.get_$2());
        rank_list.add(rankSortBean.get_$3());
        rank_list.add(rankSortBean.get_$4());
        // mPosition keeps the last pick, so reloading the labels shows the same choice.
        ranking_tv.setText(rank_list.get(mPosition));
    }

    private void initRanList2(VpNoteBean.RankTimeBean rankTimeBean) {
        rank_list2.clear();
        // Three entries map indexes 0 to 2 onto rank_time 1 to 3.
        rank_list2.add(rankTimeBean.get_$1());
        rank_list2.add(rankTimeBean.get_$2());
        rank_list2.add(rankTimeBean.get_$3());
        other_ranking_tv.setText(rank_list2.get(mPosition2));
    }

    /**
     * @param rankingList    排行榜内容
     * @param position       上次选择
     * @param type           点击类型 1、2
     */
    private void showRankPouWin(List<String> rankingList, int position, int type) {
        // A new popup is built on every tap with the current labels and pick. On confirm, the
        // chosen index updates the matching label and value; for example, index 1 in the time
        // picker gives rank_time 2. A "result" message with mId and both values then makes the
        // current page reload before the popup closes.
        rankPouWin = new RankPouWin(mContext, rankingList, position, new RankPouWin.RankOnClickListener() {
            @Override
            public void ensureClick(int position) {
                if (type == 1){
                    mPosition = position;
                    ranking_tv.setText(rank_list.get(mPosition));
                    rank_sort = position+1;
                }else{
                    mPosition2 = position;
                    other_ranking_tv.setText(rank_list2.get(mPosition2));
                    rank_time = position+1;
                }

                //通知筛选结果
                RankFanBean bean = new RankFanBean(mId, rank_sort,rank_time);
                EventBus.getDefault().post(new EventMessage("result", bean));
                rankPouWin.dismiss();
            }
        });
        rankPouWin.setBackgroundDrawable(new BitmapDrawable());
        // pullRefresh serves only as the anchor view for showing the popup at the bottom of the
        // window.
        rankPouWin.showAtLocation(pullRefresh, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering pairs with onCreateView; unbind then clears the bound view fields.
        EventBus.getDefault().unregister(this);
        if (unbinder != null){
            unbinder.unbind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVideoMessage(EventMessage message) {
        String tag = message.getTag();
        // Only find_classify_click is handled, and it closes the category panel.
        switch (tag) {
            case "find_classify_click":
                ic_classify_gone();
                break;
        }
    }

    private void ic_classify_gone(){
        // Posts false for other subscribers, pairing with the true sent when the panel opens.
        EventBus.getDefault().post(new EventMessage("find_classify_visible", false));
        ic_classify_ll.setVisibility(View.GONE);
    }

    /**
     * One page per category, in listBeanList order.
     */
    public class FindAdapter extends FragmentPagerAdapter {

        public FindAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Follows listBeanList, which already holds the categories when this adapter is
            // created.
            return listBeanList.size();
        }

        @Override
        public Fragment getItem(int position) {
            VpNoteBean.CateListBean ratingBean = listBeanList.get(position);
            RankIndexFragment indexFragment = new RankIndexFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("id",ratingBean.getId());
            indexFragment.setArguments(bundle);
            return indexFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles in tabLayout come from the category names.
            return listBeanList.get(position).getName();
        }
    }
}
