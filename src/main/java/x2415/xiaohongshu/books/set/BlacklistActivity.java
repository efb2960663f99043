/*
 * Shows the user's blacklist as a paged list of avatars and names. init sets up the RecyclerView
 * and adapter, then asks for page 1 with a progress indicator. Reaching the end of the list raises
 * the shared page counter and requests the next page. The response callback reads that same
 * counter to decide whether to replace the rows or append to them. Tapping a row opens that user's
 * home page.
 */
package x2415.xiaohongshu.books.set;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.activity.OtherHomePageActivity;
import x2415.xiaohongshu.books.bean.UserBlacklistBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;

public class BlacklistActivity extends BaseSwipeActivity{
    @BindView(R.id.blacklist_rlv)
    RecyclerView recyclerView;
    BaseQuickAdapter<UserBlacklistBean.ListBean, BaseViewHolder> adapter;

    public static void action(Context context) {
        Intent intent = new Intent(context, BlacklistActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_blacklist);
    }

    @Override
    protected void init() {
        // The adapter has to exist before the first request is sent, because the response callback
        // writes straight into it.
        initRecyclerView();
        user_get_blacklist(true);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);

        adapter = new BaseQuickAdapter<UserBlacklistBean.ListBean, BaseViewHolder>(R.layout.item_blacklist_view) {
            @Override
            protected void convert(BaseViewHolder helper, UserBlacklistBean.ListBean bean) {
                // A missing or empty head image URL makes the GlideUrl constructor throw
                // IllegalArgumentException. Catching it lets the name and its color below still be
                // set.
                try {
                    Glide.with(mContext).load(new GlideUrl(bean.getUser_head_img())).apply(RequestOptions.circleCropTransform()).into((ImageView) helper.getView(R.id.item_blacklist_iv));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                helper.setText(R.id.item_blacklist_tv, bean.getUser_name());
                // Only a VIP status of exactly 1 gets color_ff2442; every other value, including
                // 0, gets color_333333.
                if (bean.getUser_vip_status() == 1) {
                    helper.setTextColor(R.id.item_blacklist_tv, getResources().getColor(R.color.color_ff2442));
                } else {
                    helper.setTextColor(R.id.item_blacklist_tv, getResources().getColor(R.color.color_333333));
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserBlacklistBean.ListBean userBlacklistBean = (UserBlacklistBean.ListBean) adapter.getItem(position);
                OtherHomePageActivity.action(mContext, userBlacklistBean.getUser_id());
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is raised before the request so the call asks for the following
                // page, e.g. 1 becomes 2 on the first load-more.
                page++;
                user_get_blacklist(false);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shared by the load-more listener, which raises it, and the response callback, which reads it
     * to choose between replacing and appending. It starts at 1 and is only ever incremented.
     */
    private int page = 1;

    /**
     * showProgress is true only for the first load from init and false for every load-more
     * request.
     */
    private void user_get_blacklist(boolean showProgress) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        requestFactory.user_get_blacklist(map, new ProgressObserver<UserBlacklistBean>(new OnResponseListener<UserBlacklistBean>() {

            @Override
            public void onSuccess(UserBlacklistBean userBlacklistBean) {
                if (userBlacklistBean != null) {
                    // On page 1 the rows are replaced, but only when the list has entries; a null
                    // or empty first page leaves the adapter as it is.
                    if (page == 1) {
                        if (userBlacklistBean.getList() != null && userBlacklistBean.getList().size() != 0) {
                            adapter.setNewData(userBlacklistBean.getList());
                        }
                    } else {
                        // On later pages the load-more state is cleared first. Rows are then
                        // appended, or a null or empty list calls loadMoreEnd(false); e.g. an
                        // empty page 3 ends load-more.
                        adapter.loadMoreComplete();
                        if (userBlacklistBean.getList() != null && userBlacklistBean.getList().size() != 0) {
                            adapter.addData(userBlacklistBean.getList());
                        } else {
                            adapter.loadMoreEnd(false);
                        }
                    }
                } else {
                    // A null body only shows a toast and leaves the rows unchanged.
                    toast(getString(R.string.error_msg));
                }
            }
        }, mContext, showProgress));
    }
}
