/*
 * Shows one ranking category's notes in a two-column staggered grid, loaded page by page from
 * vp_note with the category id, rank_sort and rank_time. The parent RankingFragment drives it in
 * two ways. Each time the page becomes visible it reloads page 1 using the parent's rank_sort and
 * rank_time fields. A main-thread EventBus "result" message with a matching id reloads page 1 with
 * the message's values and then stops the parent's pull-refresh spinner. Reaching the end of the
 * list raises page and appends; tapping a row opens the note, and tapping its like area toggles
 * the like through do_like and updates that row in place.
 */
package x2415.xiaohongshu.books.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.NoteBrowsingActivity;
import x2415.xiaohongshu.books.activity.VerticalVideoActivity;
import x2415.xiaohongshu.books.adapter.NoteAdapter;
import x2415.xiaohongshu.books.bean.NoteListBean;
import x2415.xiaohongshu.books.bean.RankFanBean;
import x2415.xiaohongshu.books.bean.ResponseBean;
import x2415.xiaohongshu.books.bean.VpNoteBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.EventMessage;
import x2415.xiaohongshu.books.view.BaseLoadMoreView;

/**
 * describe：排行榜首页
 */

public class RankIndexFragment extends BaseFragment{
    private View view;
    Unbinder unbinder;
    @BindView(R.id.find_rlv)
    RecyclerView recyclerView;
    /**
     * Created in initRecyclerView as a NoteAdapter; the getData reply either replaces its data
     * (page 1) or appends to it.
     */
    BaseQuickAdapter<NoteListBean.ListBean, BaseViewHolder> adapter;
    /**
     * Category id taken from the "id" argument; compared with each RankFanBean id to decide
     * whether a "result" message is meant for this page.
     */
    private int id = 0;
    /**
     * Sort and time options as 1-based values; the parent turns picker index i into i + 1.
     */
    private int rank_sort = 1;
    private int rank_time = 1;

    /**
     * Page last requested: reset to 1 on every reload and raised by one for each load-more call.
     */
    private int page = 1;
    private NoteListBean.ListBean item;
    public static final String RESULT = "result";
    public static final String ID = "id";
    private ImageView iv_like;//点赞
    private TextView tv_like_num;//点赞数
    /**
     * like_num and is_like copy the tapped row's count and state at click time; doLike adds one to
     * like_num or subtracts one from it.
     */
    private int like_num = 0;//点赞数
    private int is_like = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(mContext, R.layout.fragment_find_index, null);
        // Binding must happen before initView, which configures recyclerView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible){
            // Each time the page shows it reloads page 1 with the sort and time the header shows.
            id = getArguments().getInt(ID, 0);
            // The cast holds because the parent creates this page through its child fragment
            // manager, so getParentFragment is that RankingFragment.
            rank_sort = ((RankingFragment) getParentFragment()).rank_sort;
            rank_time = ((RankingFragment) getParentFragment()).rank_time;
            page = 1;
            // Passing false means a reload caused by showing the page leaves the parent's spinner
            // alone.
            getData(false);
        }
    }

    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // Two vertical columns. With gap handling off, the manager does not rearrange items by
        // itself, so the scroll listener below invalidates span assignments whenever the scroll
        // state changes.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new NoteAdapter(mContext);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The click handler stores item, iv_like and tv_like_num in fields. doLike keeps
                // them as they are when it is sent, so its reply updates the row that was liked.
                item = (NoteListBean.ListBean) adapter.getItem(position);
                iv_like = view.findViewById(R.id.iv_like);
                tv_like_num = view.findViewById(R.id.tv_like_num);
                switch (view.getId()) {
                    case R.id.item_ll:
                        // Note type 2 opens the vertical video screen; any other type opens the
                        // note browser.
                        if (item.getNote_type() == 2) {
                            VerticalVideoActivity.action(mContext, item.getNote_id(), "home_discover", -1, "");
                        } else {
                            NoteBrowsingActivity.action(mContext, item.getNote_id());
                        }
                        break;
                    case R.id.iv_like_ll:
                        like_num = item.getLike_count();
                        is_like = item.getIs_like();
                        // An unliked row (is_like 0) sends s_op 1; any other value sends -1.
                        if (is_like == 0) {
                            doLike(item.getNote_id(), 1);
                        } else {
                            doLike(item.getNote_id(), -1);
                        }
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with page 1 shown, reaching the end requests page 2, and the reply
                // either appends rows or ends loading.
                page++;
                getData(false);
            }
        }, recyclerView);
        adapter.setLoadMoreView(new BaseLoadMoreView());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                layoutManager.invalidateSpanAssignments();
            }

        });
    }

    private void getData(boolean isRefresh){
        // The reply is read against the page it asked for: a refresh may restart at page 1 while
        // a later page is on its way.
        final int page = this.page;
        HashMap map = new HashMap<>();
        map.put("category_id", id);
        map.put("rank_sort", rank_sort);
        map.put("rank_time", rank_time);
        map.put("page", page);
        requestFactory.vp_note(map, new ProgressObserver<>(new OnResponseListener<VpNoteBean>() {
            @Override
            public void onSuccess(VpNoteBean bean) {
                if (bean != null){
                    if (page == 1){
                        // The first page replaces the list, also when it is null or empty.
                        adapter.setNewData(bean.getNote_list());
                    }else{
                        // loadMoreComplete runs first so the footer leaves its loading state; then
                        // a non-empty list is appended, and a null or empty list ends load-more.
                        adapter.loadMoreComplete();
                        if (bean.getNote_list() != null && bean.getNote_list().size() != 0){
                            adapter.addData(bean.getNote_list());
                        }else{
                            adapter.loadMoreEnd(false);
                        }
                    }
                }

                // This runs even when bean is null, so a parent-started refresh stops its spinner
                // once any reply arrives.
                if (isRefresh){
                    ((RankingFragment)getParentFragment()).changePullRefresh();
                }
            }
        }, mContext, false));
    }

    private void doLike(final int note_id, int s_op) {
        final NoteListBean.ListBean item = this.item;
        final ImageView iv_like = this.iv_like;
        final TextView tv_like_num = this.tv_like_num;
        final int like_num = this.like_num;
        HashMap map = new HashMap<>();
        map.put("note_id", note_id);
        map.put("s_op", s_op);
        requestFactory.do_like(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (bean.isSuccess()){
                    // The branch follows the row's is_like at reply time, not s_op. For a liked
                    // row, 1 becomes 0 and the count becomes like_num - 1; otherwise it becomes 1
                    // and like_num + 1. Example: like_num 10 on an unliked row shows and stores
                    // 11.
                    if (item.getIs_like() == 1){
                        item.setIs_like(0);
                        iv_like.setSelected(false);
                        tv_like_num.setText(AppUtils.formatCount(like_num - 1)+"");
                        item.setLike_count(like_num - 1);
                    }else{
                        item.setIs_like(1);
                        iv_like.setSelected(true);
                        tv_like_num.setText(AppUtils.formatCount(like_num + 1)+"");
                        item.setLike_count(like_num + 1);
                    }
                }else{
                    // On failure the row is left unchanged and the server's message is shown.
                    toast(bean.message);
                }
            }
        }, mContext, false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null){
            unbinder.unbind();
        }
        // This pairs with the register in onCreateView, so the page stops receiving "result"
        // messages once its view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every RankIndexFragment still alive receives each "result" message, but only the one whose
     * id equals the message's id reloads. Example: RankFanBean(5, 2, 1) makes category 5 fetch
     * page 1 with rank_sort 2 and rank_time 1, and passing true makes it stop the parent's spinner
     * afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rankIndexEvent(EventMessage message){
        String tag = message.getTag();
        if (tag.equals(RESULT)){
            // Both posts of "result" in RankingFragment carry a RankFanBean.
            RankFanBean bean = (RankFanBean) message.getObj();
            if (id == bean.getId()){
                rank_sort = bean.getRank_sort();
                rank_time = bean.getRank_time();
                page = 1;
                getData(true);
            }
        }
    }
}
