/*
 * Loads a paged video list into a VodListAdapter, taking the endpoint from the "type" argument.
 * onViewCreated builds the list and requests page 1. Each load-more request increments page and
 * requests the next one. observer builds the response handler that all endpoints share; this works
 * because every response bean it handles extends VodActionListBean. Subclasses such as
 * VodSortFragment replace only getData and keep the list, paging and result handling.
 */
package x2415.xiaohongshu.books.vod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.adapter.VodListAdapter;
import x2415.xiaohongshu.books.bean.VodActionListBean;
import x2415.xiaohongshu.books.bean.VodListData;
import x2415.xiaohongshu.books.bean.VodStarViewBean;
import x2415.xiaohongshu.books.bean.VodTopicViewBean;
import x2415.xiaohongshu.books.fragment.BaseFragment;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.view.BaseLoadMoreView;

/**
 * Video list; scrolling to the bottom loads the next page.
 * Without arguments (comedy page) videos are filtered by the title "title" of the page it is in;
 * view all (VodListActivity) gives type: 1 album, 2 category, 3 host, plus id and sort.
 */
public class VodActionFragment extends BaseFragment {

    private VodListAdapter mAdapter;
    /**
     * The last page requested. It starts at 1 and is incremented before each load-more request.
     */
    private int page = 1;

    public static VodActionFragment newInstance(int type, int id, int sort) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("id", id);
        bundle.putInt("sort", sort);
        VodActionFragment fragment = new VodActionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vod_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.vod_list_rlv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new VodListAdapter(mContext, 190);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request, so the observer built for the new page treats it
                // as an append, not a replace.
                page++;
                getData(page);
            }
        }, recyclerView);
        mAdapter.setLoadMoreView(new BaseLoadMoreView());
        recyclerView.setAdapter(mAdapter);
        // Always starts from page 1 so the first result replaces any existing data.
        getData(1);
    }

    protected void getData(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        Bundle args = getArguments();
        // With no arguments, type is 0 and the request falls through to the filter branch; a
        // Bundle without "type" also gives 0.
        int type = args == null ? 0 : args.getInt("type");
        if (type == 1) {
            // For example, type 1 with id 5 sends page and topic_id=5 to vod_topic_view.
            map.put("topic_id", args.getInt("id"));
            requestFactory.vod_topic_view(map, this.<VodTopicViewBean>observer(page));
        } else if (type == 2) {
            map.put("type_id", args.getInt("id"));
            // Only the category request sends the sort argument.
            map.put("sort", args.getInt("sort"));
            requestFactory.vod_type_detail(map, observer(page));
        } else if (type == 3) {
            map.put("star_id", args.getInt("id"));
            requestFactory.vod_star_view(map, this.<VodStarViewBean>observer(page));
        } else {
            // The tag comes from the hosting activity's "title" extra, so this branch depends on
            // which activity holds the fragment.
            map.put("tag", mContext.getIntent().getStringExtra("title"));
            requestFactory.vod_filter(map, observer(page));
        }
    }

    /**
     * The first page replaces the list and later pages are appended; an empty page means there is no more.
     */
    protected <T extends VodActionListBean> ProgressObserver<T> observer(final int page) {
        return new ProgressObserver<>(new OnResponseListener<T>() {
            @Override
            public void onSuccess(T result) {
                List<VodListData> list = result.getList();
                // Page 1 replaces the list, so a reload starts from a clean list.
                if (page == 1) {
                    mAdapter.setNewData(list);
                } else {
                    // Ends the loading state first. A null or empty page then marks the end, so no
                    // further pages are requested.
                    mAdapter.loadMoreComplete();
                    if (list != null && list.size() > 0) mAdapter.addData(list);
                    else mAdapter.loadMoreEnd(false);
                }
            }
        }, mContext, page == 1);
    }
}
