/*
 * Lists one topic's notes in a two-column staggered grid, fetched page by page through
 * requestFactory.view_topic with the topic id and sort type from the arguments. Page 1 replaces
 * the adapter's data; later pages come from the adapter's load-more callback and are appended, and
 * an empty page ends loading. Clicking a row opens the note, in the vertical video screen when its
 * type is 2 or the browsing screen otherwise. Clicking its like area sends do_like, and that
 * response flips the item's like flag and count along with the clicked row's views.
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

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.NoteBrowsingActivity;
import x2415.xiaohongshu.books.activity.VerticalVideoActivity;
import x2415.xiaohongshu.books.adapter.NoteAdapter;
import x2415.xiaohongshu.books.bean.NoteListBean;
import x2415.xiaohongshu.books.bean.ResponseBean;
import x2415.xiaohongshu.books.bean.TopicListBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.view.BaseLoadMoreView;

/**
 * 话题主页
 */
public class TopicPageFragment extends BaseFragment {

    /**
     * Bound in onCreateView; the binding is released in onDestroyView.
     */
    @BindView(R.id.find_rlv)
    RecyclerView recyclerView;
    BaseQuickAdapter<NoteListBean.ListBean, BaseViewHolder> adapter;

    /**
     * Like icon and count of the last clicked row, looked up inside the clicked child view; doLike
     * captures them at send time.
     */
    private ImageView iv_like;
    private TextView tv_like_num;
    Unbinder unbinder;
    /**
     * Read from the arguments that getInstance sets, so a fragment the system recreates keeps
     * them, and sent with every request.
     */
    private int top_id = 0, sort_type = 0;
    /**
     * 1-based page number. Load-more increments it before requesting, and a new view starts again
     * at 1.
     */
    private int page = 1;

    /**
     * Copied from the clicked item just before doLike; only like_num is read back, as the base for
     * the new count.
     */
    private int like_num = 0, is_like = 0;

    /**
     * The most recently clicked item and its like views. doLike keeps them as they are when it is
     * sent, and its response updates that row.
     */
    private NoteListBean.ListBean item;


    /**
     * Puts both ids in the arguments bundle rather than the constructor, so onCreateView reads
     * them back even for a recreated fragment.
     */
    public static TopicPageFragment getInstance(int top_id, int sort_type) {
        TopicPageFragment fragment = new TopicPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("top_id", top_id);
        bundle.putInt("sort_type", sort_type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(mContext, R.layout.fragment_find_index, null);
        unbinder = ButterKnife.bind(this, view);
        top_id = getArguments().getInt("top_id");
        sort_type = getArguments().getInt("sort_type");
        // A new view always starts from the first page, even when the fragment instance is reused.
        page = 1;
        initView();
        return view;
    }

    StaggeredGridLayoutManager layoutManager;

    private void initView() {
        initRecyclerView();
        // Only the first load shows a progress dialog; load-more pages pass false.
        getData(true);
    }

    private void initRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //防止item跳转
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new NoteAdapter(mContext);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the clicked item in the field so doLike can capture it with the row's
                // views.
                item = (NoteListBean.ListBean) adapter.getItem(position);
                iv_like = view.findViewById(R.id.iv_like);
                tv_like_num = view.findViewById(R.id.tv_like_num);
                switch (view.getId()) {
                    case R.id.item_ll:
                        // Note type 2 opens the vertical video screen with source "home_discover"
                        // and -1 and an empty string as its last two arguments.
                        if (item.getNote_type() == 2) {
                            VerticalVideoActivity.action(mContext, item.getNote_id(), "home_discover", -1, "");
                        } else {
                            NoteBrowsingActivity.action(mContext, item.getNote_id());
                        }
                        break;
                    case R.id.iv_like_ll:
                        like_num = item.getLike_count();
                        is_like = item.getIs_like();
                        // is_like 0 sends s_op 1 to like; any other value sends -1 to unlike.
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
                // The page advances before the request, so getData sends the next page number.
                page = page + 1;
                getData(false);
            }
        }, recyclerView);
        adapter.setLoadMoreView(new BaseLoadMoreView());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Recomputes span assignments on every scroll state change, which works with
                // GAP_HANDLING_NONE to keep the two columns aligned.
                layoutManager.invalidateSpanAssignments();
            }
        });
    }

    private void getData(boolean showprogress) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("topic_id", top_id);
        map.put("sort_type", sort_type);
        map.put("page", page);

        requestFactory.view_topic(map, new ProgressObserver<>(new OnResponseListener<TopicListBean>() {
            @Override
            public void onSuccess(TopicListBean bean) {
                if (bean != null) {
                    // An empty or null first page leaves whatever the adapter already shows.
                    if (page == 1) {
                        if (bean.getNote_list() != null && bean.getNote_list().size() != 0) {
                            adapter.setNewData(bean.getNote_list());
                        }
                    } else {
                        // Clears the loading state first; an empty later page then calls
                        // loadMoreEnd(false), which stops further requests and keeps the end view
                        // visible.
                        adapter.loadMoreComplete();
                        if (bean.getNote_list() != null && bean.getNote_list().size() != 0) {
                            adapter.addData(bean.getNote_list());
                        } else {
                            adapter.loadMoreEnd(false);
                        }
                    }
                } else {
                    // A null response body shows the generic error string.
                    toast(getString(R.string.error_msg));
                }
            }
        }, mContext, showprogress));
    }

    /**
     * 点赞
     */
    private void doLike(int noteId, int s_op) {
        // Snapshots the clicked item, its views and its count so the response updates that row
        // even if another row is clicked before it arrives.
        final NoteListBean.ListBean item = this.item;
        final ImageView iv_like = this.iv_like;
        final TextView tv_like_num = this.tv_like_num;
        final int like_num = this.like_num;
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("note_id", noteId);
        maps.put("s_op", s_op);
        requestFactory.do_like(maps, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (responseBean.isSuccess()) {
                    // The new state comes from the item's current flag, not from s_op: with
                    // like_num 12 and is_like 1 the item becomes unliked with 11, otherwise liked
                    // with 13.
                    if (item.getIs_like() == 1) {
                        item.setIs_like(0);
                        iv_like.setSelected(false);
                        tv_like_num.setText(AppUtils.formatCount(like_num - 1) + "");
                        item.setLike_count(like_num - 1);
                    } else {
                        item.setIs_like(1);
                        iv_like.setSelected(true);
                        tv_like_num.setText(AppUtils.formatCount(like_num + 1) + "");
                        item.setLike_count(like_num + 1);
                    }

                } else {
                    // On failure the server's message is shown and nothing changes.
                    toast(responseBean.message);
                }
            }
        }, mContext, false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because unbinder is set only once onCreateView has run.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
