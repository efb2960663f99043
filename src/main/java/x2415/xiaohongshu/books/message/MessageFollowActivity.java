/*
 * Shows a paged list of users who followed the current user, each row with avatar, name, time and
 * a follow-back button. init builds the adapter before the first getData call, because getData's
 * callback writes into that adapter. Later pages come from the adapter's load-more hook, which
 * bumps the shared page counter before each request. Tapping an avatar opens that user's home
 * page. Tapping the button calls doFollow, after a confirmation dialog when the row is already
 * followed, and doFollow's success callback flips the row's is_follow flag and restyles the button
 * in place.
 */
package x2415.xiaohongshu.books.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.activity.OtherHomePageActivity;
import x2415.xiaohongshu.books.bean.FunListBean;
import x2415.xiaohongshu.books.bean.ResponseBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.popupWindow.CustomAlertDialog;
import x2415.xiaohongshu.books.utils.TimeUtils;

public class MessageFollowActivity extends BaseSwipeActivity {

    @BindView(R.id.follow_rlv)
    RecyclerView recyclerView;

    /**
     * Filled by getData: page 1 replaces its data and later pages append to it.
     */
    private BaseQuickAdapter<FunListBean.ListBean, BaseViewHolder> adapter;
    private View emptyView;
    /**
     * Next page to request. It starts at 1 and only the load-more listener changes it, by one, so
     * page 1 marks the initial load.
     */
    private int page = 1;
    /**
     * Row of the last child click, overwritten on each click. The unfollow dialog's confirm
     * callback reads this field at the moment it is pressed.
     */
    private FunListBean.ListBean item;

    public static void action(Context context) {
        context.startActivity(new Intent(context, MessageFollowActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_message_follow);
    }

    @Override
    protected void init() {
        initRecyclerView();
        getData(true);
    }

    private void initRecyclerView() {
        // Inflated with no parent so the adapter can host it as its empty view, here showing the
        // no-follow image and message.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.ic_no_attention);
        tv_empty.setText(getString(R.string.no_attention_msg));

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        (adapter = new BaseQuickAdapter<FunListBean.ListBean, BaseViewHolder>(R.layout.item_message_follow) {

            @Override
            protected void convert(BaseViewHolder helper, FunListBean.ListBean item) {
                String avatar = item.getUser_head_img();

                ImageView item_avatar_iv = helper.getView(R.id.item_avatar_iv);
                // GlideUrl throws IllegalArgumentException for a null or empty URL, so an empty one
                // loads null, which clears the recycled row's avatar.
                try {
                    Glide.with(mContext).load(TextUtils.isEmpty(avatar) ? null : new GlideUrl(avatar)).apply(RequestOptions.circleCropTransform()).into(item_avatar_iv);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                // Status 1 gives the name color_ff2442 and any other value color_333333. Both
                // branches set a colour so a recycled row never keeps the previous row's.
                if (item.getUser_vip_status() == 1) {
                    helper.setTextColor(R.id.item_name_tv, getResources().getColor(R.color.color_ff2442));
                } else {
                    helper.setTextColor(R.id.item_name_tv, getResources().getColor(R.color.color_333333));
                }
                helper.setText(R.id.item_name_tv, item.getUser_name());
                helper.setText(R.id.item_msg_type, "開始關注了你");
                helper.setText(R.id.item_msg_time, TimeUtils.getShortTime(item.getCreated_at()));

                TextView tv_follow = helper.getView(R.id.item_follow_tv);
                // is_follow 0 shows the red follow-back style and any other value the grey
                // followed style. doFollow's success branch applies the same two styles.
                if (item.getIs_follow() == 0) {
                    tv_follow.setText("回粉");
                    tv_follow.setTextColor(getResources().getColor(R.color.color_ff2442));
                    tv_follow.setBackground(getDrawable(R.drawable.shape_13_05_ff2442));
                } else {
                    tv_follow.setText("已關注");
                    tv_follow.setTextColor(getResources().getColor(R.color.color_999999));
                    tv_follow.setBackground(getDrawable(R.drawable.shape_13_05_cccccc));
                }

                // Registers both child views so their clicks reach onItemChildClick below with the
                // row's position.
                helper.addOnClickListener(R.id.item_avatar_iv);
                helper.addOnClickListener(R.id.item_follow_tv);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                item = (FunListBean.ListBean) adapter.getItem(position);
                // findViewById also matches the view's own id, so this returns the button when the
                // follow button itself was clicked. On an avatar click it is not used.
                TextView tv_follow = view.findViewById(R.id.item_follow_tv);
                switch (view.getId()) {
                    case R.id.item_avatar_iv:
                        OtherHomePageActivity.action(mContext, item.getUser_id());
                        break;
                    case R.id.item_follow_tv:
                        // A followed row asks for confirmation and sends s_op -1. An unfollowed
                        // row sends s_op 1 at once. The negative button does nothing, so the row
                        // stays unchanged.
                        if (item.getIs_follow() != 0) {
                            new CustomAlertDialog(mContext)
                                    .builder()
                                    .setTitle("")
                                    .setMsg(getString(R.string.me_attention_sure_gone))
                                    .setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            doFollow(item.getUser_id(), -1, tv_follow, item);
                                        }
                                    }).setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                        } else {
                            doFollow(item.getUser_id(), 1, tv_follow, item);
                        }
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request, so getData asks for the next page and its
                // callback takes the append branch because page is no longer 1.
                page++;
                getData(false);
            }
        }, recyclerView);
        // The adapter shows this while its data list is empty, so it stays visible when page 1
        // comes back empty.
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    private void getData(boolean showProgress) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Passed to ProgressObserver: true for the first load, false for load-more and
        // follow requests.
        requestFactory.message_follow_list(map, new ProgressObserver<FunListBean>(new OnResponseListener<FunListBean>() {
            @Override
            public void onSuccess(FunListBean response) {
                if (response != null) {
                    // Page 1 replaces the adapter's data. A null or empty first page changes
                    // nothing, which keeps the empty view.
                    if (page == 1) {
                        if (null == response.getList() || response.getList().size() == 0) {

                        } else {
                            adapter.setNewData(response.getList());
                        }

                    } else {
                        // Ends the load-more spinner first. An empty later page then marks the
                        // end, and false keeps the end footer visible.
                        adapter.loadMoreComplete();
                        if (null == response.getList() || response.getList().size() == 0) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.addData(response.getList());
                        }
                    }
                } else {
                    // A null response only shows an error toast and leaves the list as it was.
                    toast(getString(R.string.error_msg));
                }
            }
        }, mContext, showProgress));
    }

    /**
     * Sends user_id and s_op to do_follow without a progress dialog. On success the new state
     * comes from flipping item's current is_follow, not from s_op. Only the passed button is
     * restyled, without notifying the adapter. Because item is the object the adapter holds, a
     * later rebind shows the same state. On failure the server's message is toasted.
     */
    private void doFollow(int user_id, int s_op, TextView tv_follow, FunListBean.ListBean item) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("s_op", s_op);
        requestFactory.do_follow(map, new ProgressObserver<ResponseBean>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                if (response.isSuccess()) {
                    if (item.getIs_follow() != 0) {
                        item.setIs_follow(0);
                        tv_follow.setText("回粉");
                        tv_follow.setTextColor(getResources().getColor(R.color.color_ff2442));
                        tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_ff2442));
                    } else {
                        item.setIs_follow(1);
                        tv_follow.setText("已關注");
                        tv_follow.setTextColor(getResources().getColor(R.color.color_999999));
                        tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_cccccc));
                    }
                } else {
                    toast(response.message);
                }
            }
        }, mContext, false));
    }
}
