/*
 * Shows note and video search results in a two-column staggered grid, loaded one page at a time
 * from the note search request. onCreateView reads the term and mIsAll from the arguments, builds
 * the list and asks for page 1. Load-more requests the next page and appends it, and filter events
 * from EventBus change the sort, type or category and reload from page 1. Tapping a row opens a
 * video or note screen, and tapping like sends a like or unlike and updates that row when it
 * succeeds. A host-set HideTopListener receives category tabs from a non-empty first page and a
 * hide call when that page is empty.
 */
package x2415.xiaohongshu.books.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.NoteBrowsingActivity;
import x2415.xiaohongshu.books.activity.VerticalVideoActivity;
import x2415.xiaohongshu.books.adapter.NoteAdapter;
import x2415.xiaohongshu.books.bean.NoteListBean;
import x2415.xiaohongshu.books.bean.ResponseBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.EventMessage;

/**
 * Description :
 * 笔记 或 视频
 */
public class SearchResultNoteFragment extends BaseFragment {
    /**
     * These are the tags searchNoteEvent matches; the event's object becomes note_sort, note_type
     * or category_id in turn.
     */
    public static final String NOTE_CLASSFY = "note_classfy";
    public static final String NOTE_SORT = "note_sort";
    public static final String NOTE_TYPE = "note_type";

    @BindView(R.id.find_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.go_top_iv)
    ImageView go_top_iv;
    Unbinder unbinder;
    BaseQuickAdapter<NoteListBean.ListBean, BaseViewHolder> adapter;
    private String search = "";
    private View emptyView;

    /**
     * note_sort and note_type are sent as they are in every request, while a category_id of -1
     * means no category_id parameter is sent at all.
     */
    private int note_sort = 0;
    private int note_type = 0;
    private int category_id = -1;
    /**
     * Next page to fetch. Load-more increments it before requesting, and every filter event and
     * every new view reset it to 1.
     */
    private int page = 1;

    /**
     * These are set on each child click. doLike keeps them as they are when it is sent, so its
     * callback updates the row that was liked, using the like_num captured at that click.
     */
    private NoteListBean.ListBean item;
    private ImageView iv_like;
    private TextView tv_like_num;
    private int like_num = 0;
    private int is_like = 0;
    /**
     * It is set by the first filter event and never cleared, so from then on an empty first page
     * no longer calls listener.hide().
     */
    private boolean isFromTop = false;
    /**
     * When true, the default NoteAdapter is used and group_id 0 is sent; when false, the
     * TYPE_NO_AUTHOR variant is used and group_id 1 is sent.
     */
    private boolean mIsAll = true;


    /**
     * The term and flag go into the arguments rather than fields, so onCreateView can read them
     * back.
     */
    public static SearchResultNoteFragment getInstance(String search, boolean mIsAll) {
        SearchResultNoteFragment searchResultNoteFragment = new SearchResultNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search", search);
        bundle.putBoolean("mIsAll", mIsAll);
        searchResultNoteFragment.setArguments(bundle);
        return searchResultNoteFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mContext, R.layout.fragment_find_index, null);
        unbinder = ButterKnife.bind(this, view);
        // Both are kept in the arguments, so a fragment the system recreates searches the same way.
        search = getArguments().getString("search");
        mIsAll = getArguments().getBoolean("mIsAll");
        initView();
        // The field keeps its value across views, so a view made again after onDestroyView must
        // start from the first page.
        page = 1;
        getData(1, true);
        return view;
    }

    private void initView() {
        // The adapter shows this view while its data is empty, so an empty first page shows this
        // image and text.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.ic_no_seach);
        tv_empty.setText(getString(R.string.no_find_user));

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // There are two vertical columns, and GAP_HANDLING_NONE turns off automatic gap fixing.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        if(mIsAll){
            adapter = new NoteAdapter(mContext);
        }else {
            adapter = new NoteAdapter(mContext, NoteAdapter.TYPE_NO_AUTHOR);
        }
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The like views are searched under the clicked child view, not the whole row, so
                // they are only found when that child contains them.
                item = (NoteListBean.ListBean) adapter.getItem(position);
                iv_like = view.findViewById(R.id.iv_like);
                tv_like_num = view.findViewById(R.id.tv_like_num);
                switch (view.getId()) {
                    case R.id.item_ll:  //进入笔记详情
                        // note_type 2 opens the vertical video screen with the source tag
                        // "home_search", -1 and the search term, and every other type opens the
                        // note browser by id.
                        if (item.getNote_type() == 2) {
                            VerticalVideoActivity.action(mContext, item.getNote_id(), "home_search", -1, search);
                        } else {
                            NoteBrowsingActivity.action(mContext, item.getNote_id());
                        }
                        break;
                    case R.id.iv_like_ll:   //点赞
                        like_num = item.getLike_count();
                        is_like = item.getIs_like();
                        // The op follows the item's current state: is_like 0 sends 1 (like), and
                        // any other value sends -1 (unlike).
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
                // The field is raised before the request, so the first load-more after page 1 asks
                // for page 2.
                page++;
                getData(page, false);
            }
        }, recyclerView);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // With automatic gap handling off, span assignments are recomputed on each scroll
                // state change so the two columns can rebalance.
                layoutManager.invalidateSpanAssignments();
            }
        });
        go_top_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }


    /**
     * The page parameter hides the field, so the callback branches on the page that was requested,
     * not on the field's value when the response arrives.
     */
    private void getData(final int page, boolean isShowProgressBar) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("q", search);
        map.put("note_sort", note_sort);
        map.put("note_type", note_type);
        if (category_id != -1) {
            map.put("category_id", category_id);
        }
        if (mIsAll) {
            map.put("group_id", 0);
        } else {
            map.put("group_id", 1);
        }
        map.put("page", page);
        requestFactory.SearchNoteBean(map, new ProgressObserver<NoteListBean>(new OnResponseListener<NoteListBean>() {
            @Override
            public void onSuccess(NoteListBean resultBean) {
                // Page 1 replaces the list. An empty page 1 hides the go-top button and clears the
                // list, so the empty view shows.
                if (page == 1) {
                    if (resultBean.getList() != null && resultBean.getList().size() != 0) {
                        // A fragment the system recreates has no listener until its host sets one.
                        if (listener != null && resultBean.getCategory_list() != null && resultBean.getCategory_list().size() != 0) {
                            listener.showTab(resultBean.getCategory_list());
                        }
                        if (resultBean.getList() != null && resultBean.getList().size() != 0) {
                            adapter.setNewData(resultBean.getList());
                            go_top_iv.setVisibility(View.VISIBLE);
                        } else {
                            go_top_iv.setVisibility(View.GONE);
                        }
                    } else {
                        go_top_iv.setVisibility(View.GONE);
                        adapter.setNewData(null);
                        // hide is called only when no filter event has arrived yet and a host has
                        // set the listener.
                        if (!isFromTop && listener != null) {
                            listener.hide();
                        }
                    }
                } else {
                    // Loading state ends before the new rows are added, and an empty later page
                    // calls loadMoreEnd(false), which marks the list as ended and keeps the end
                    // footer shown.
                    adapter.loadMoreComplete();
                    if (resultBean.getList() != null && resultBean.getList().size() != 0) {
                        adapter.addData(resultBean.getList());
                    } else {
                        adapter.loadMoreEnd(false);
                    }
                }
            }

        }, mContext, isShowProgressBar));
    }

    /**
     * Runs on the main thread. The object is unboxed to int before the tag is checked, so every
     * EventMessage this fragment receives must carry an Integer. Each known tag stores its value,
     * sets isFromTop, resets page and reloads page 1 with the progress bar, and other tags are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchNoteEvent(EventMessage eventMessage) {
        int value = (int) eventMessage.getObj();
        switch (eventMessage.getTag()) {
            case NOTE_SORT:
                isFromTop = true;
                note_sort = value;
                page = 1;
                getData(1, true);
                break;
            case NOTE_TYPE:
                isFromTop = true;
                note_type = value;
                page = 1;
                getData(1, true);
                break;
            case NOTE_CLASSFY:
                isFromTop = true;
                category_id = value;
                page = 1;
                getData(1, true);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If bind never ran, there is nothing to unbind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void doLike(int note_id, int s_op) {
        // doLike snapshots the clicked row's bean, views and count, so a later click on another
        // row cannot change what this response updates.
        final NoteListBean.ListBean item = this.item;
        final ImageView iv_like = this.iv_like;
        final TextView tv_like_num = this.tv_like_num;
        final int like_num = this.like_num;
        HashMap<String, Object> map = new HashMap<>();
        map.put("note_id", note_id);
        map.put("s_op", s_op);
        requestFactory.do_like(map, new ProgressObserver<ResponseBean>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean resultBean) {
                if (resultBean.isSuccess()) {
                    // The flip reads the bean's is_like when the response arrives. For example,
                    // like_num 10 with is_like 0 becomes is_like 1, selected, and a shown and
                    // stored count of 11.
                    if (item.getIs_like() == 1) {
                        item.setIs_like(0);
                        iv_like.setSelected(false);
                        tv_like_num.setText(AppUtils.formatCount(like_num - 1)+"");
                        item.setLike_count(like_num - 1);
                    } else {
                        item.setIs_like(1);
                        iv_like.setSelected(true);
                        tv_like_num.setText(AppUtils.formatCount(like_num + 1)+"");
                        item.setLike_count(like_num + 1);
                    }
                } else {
                    // A response that is not successful only shows its message, and the row stays
                    // unchanged.
                    toast(resultBean.message);
                }
            }
        }, mContext, false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run many times, so registering only when not yet registered avoids a double
        // registration; with unregister in onStop, filter events arrive only between onResume and
        // onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The host implements this to hide its top area when the first page is empty and to build tabs
     * from the category list of a non-empty first page.
     */
    public interface HideTopListener {
        void hide();

        void showTab(List<NoteListBean.CategoryListBean> titles);
    }

    private HideTopListener listener;

    /**
     * The listener may stay null, and each call site checks for it.
     */
    public void setHideTopListener(HideTopListener listener) {
        this.listener = listener;
    }

}
