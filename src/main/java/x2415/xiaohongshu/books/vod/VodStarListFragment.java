/*
 * Shows all hosts from a single vod_star_list request, without paging. Each row shows a circular
 * avatar, the name and a formatted video count. Tapping a row opens VodListActivity with type 3,
 * the host's id and name, and sort 0.
 */
package x2415.xiaohongshu.books.vod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.VodStarListBean;
import x2415.xiaohongshu.books.fragment.BaseFragment;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.utils.AppUtils;

/**
 * Trending: hosts sorted by popularity; tap one to see all of that host's videos.
 */
public class VodStarListFragment extends BaseFragment {

    private BaseQuickAdapter<VodStarListBean.ListBean, BaseViewHolder> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vod_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.vod_list_rlv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<VodStarListBean.ListBean, BaseViewHolder>(R.layout.item_vod_star_view) {
            @Override
            protected void convert(BaseViewHolder helper, final VodStarListBean.ListBean item) {
                ImageView avatar = helper.getView(R.id.item_star_avatar_iv);
                // Circle crop is applied first, then the shared loading options from AppUtils.
                Glide.with(mContext).load(new GlideUrl(item.getStar_avatar()))
                        .apply(RequestOptions.circleCropTransform())
                        .apply(AppUtils.loadingRequestOptions())
                        .into(avatar);
                helper.setText(R.id.item_star_name_tv, item.getStar_name());
                // The count is put into the vod_star_num string.
                helper.setText(R.id.item_star_num_tv, getString(R.string.vod_star_num, item.getVod_num()));
                // Set on every bind, so a recycled row always opens the item it currently shows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 3 selects the host branch, and sort 0 is the newest-first order.
                        VodListActivity.action(mContext, 3, item.getStar_name(), item.getStar_id(), 0);
                    }
                });
            }
        };
        recyclerView.setAdapter(mAdapter);
        requestFactory.vod_star_list(new HashMap<String, Object>(), new ProgressObserver<>(new OnResponseListener<VodStarListBean>() {
            @Override
            public void onSuccess(VodStarListBean result) {
                // The whole list is replaced once, because nothing else requests more data.
                mAdapter.setNewData(result.getList());
            }
        }, mContext, true));
    }
}
