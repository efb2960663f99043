/*
 * Lists albums from a single vod_topic request, one block per album. Each block shows the album
 * name in a title row and the album's videos in a two-column grid below it. Tapping the title row
 * opens VodListActivity with type 1 and the album id. The inner grid gets a new NewVodItemAdapter
 * on every bind.
 */
package x2415.xiaohongshu.books.vod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.VodTopicBean;
import x2415.xiaohongshu.books.fragment.BaseFragment;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.vod.adapter.NewVodItemAdapter;

/**
 * Topics: one block per album; the title row opens all of the album's videos, and below it are a few of them.
 */
public class VodTopicFragment extends BaseFragment {

    private BaseQuickAdapter<VodTopicBean.TopicListBean, BaseViewHolder> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vod_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.vod_list_rlv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<VodTopicBean.TopicListBean, BaseViewHolder>(R.layout.adapter_new_vod_list_layout) {
            @Override
            protected void convert(BaseViewHolder helper, final VodTopicBean.TopicListBean item) {
                helper.setText(R.id.vod_top_name_tv, item.getTopic_name());
                // The shared item layout holds a second list that this page does not use, so it is
                // hidden and only the grid below the title is filled.
                helper.setGone(R.id.vod_item_top_recyclerview, false);
                helper.getView(R.id.vod_top_ly).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 1 selects the album branch in VodActionFragment, with topic_id set
                        // to this album's id and sort 0.
                        VodListActivity.action(mContext, 1, item.getTopic_name(), item.getTopic_id(), 0);
                    }
                });
                RecyclerView grid = helper.getView(R.id.vod_item_recyclerview);
                // A new adapter and layout manager on every bind make sure a recycled block shows
                // its own album's videos, not the ones from its previous item.
                NewVodItemAdapter adapter = new NewVodItemAdapter(mContext);
                adapter.setNewData(item.getVod_list());
                grid.setLayoutManager(new GridLayoutManager(mContext, 2));
                grid.setAdapter(adapter);
            }
        };
        recyclerView.setAdapter(mAdapter);
        requestFactory.vod_topic(new HashMap<String, Object>(), new ProgressObserver<>(new OnResponseListener<VodTopicBean>() {
            @Override
            public void onSuccess(VodTopicBean result) {
                // The album list is set once; there is no paging on this page.
                mAdapter.setNewData(result.getTopic_list());
            }
        }, mContext, true));
    }
}
