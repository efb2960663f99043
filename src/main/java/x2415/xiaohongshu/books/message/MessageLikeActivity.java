/*
 * Shows a paged list of collections, purchases and likes on the user's notes and comments. Each
 * row has the actor's avatar, name, time, an action text and the note's thumbnail. init creates
 * the rounded thumbnail transformation before building the adapter that uses it, then requests
 * page 1. Later pages come from the adapter's load-more hook, which increments the shared page
 * counter before each request. Tapping an avatar opens that user's home page, and tapping the row
 * opens the note, as a vertical video when its type is 2.
 */
package x2415.xiaohongshu.books.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.activity.NoteBrowsingActivity;
import x2415.xiaohongshu.books.activity.OtherHomePageActivity;
import x2415.xiaohongshu.books.activity.VerticalVideoActivity;
import x2415.xiaohongshu.books.bean.MessageLikeListBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.TimeUtils;

public class MessageLikeActivity extends BaseSwipeActivity {

    @BindView(R.id.msg_like_rlv)
    RecyclerView recyclerView;

    private BaseQuickAdapter<MessageLikeListBean.ListBean, BaseViewHolder> adapter;
    private View emptyView;
    /**
     * Center-crop plus 4dp rounded corners on all sides, applied to each row's note thumbnail. It
     * stays null until init runs.
     */
    public MultiTransformation<Bitmap> multiLeft;
    /**
     * Next page to request. Only the load-more listener changes it, by one, so page 1 marks the
     * initial load.
     */
    private int page = 1;

    public static void action(Context context) {
        context.startActivity(new Intent(context, MessageLikeActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_message_like);
    }

    @Override
    protected void init() {
        // This must run before initRecyclerView and so before any row binds, because convert
        // applies it to every thumbnail. dip2px turns 4dp into pixels for the current density.
        multiLeft = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(AppUtils.dip2px(mContext, 4), 0, RoundedCornersTransformation.CornerType.ALL));
        initRecyclerView();
        getData(true);
    }

    private void initRecyclerView() {
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.ic_is_nice);
        tv_empty.setText(getString(R.string.no_like_msg));

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        (adapter = new BaseQuickAdapter<MessageLikeListBean.ListBean, BaseViewHolder>(R.layout.item_message_like) {

            @Override
            protected void convert(BaseViewHolder helper, MessageLikeListBean.ListBean item) {
                String avatar = item.getUser_head_img();
                String img = item.getNote_image();

                ImageView item_avatar_iv = helper.getView(R.id.item_avatar_iv);
                ImageView item_img_iv = helper.getView(R.id.item_img_iv);
                // Both loads share one try, so if building the avatar load throws, the thumbnail
                // load below is skipped too.
                try {
                    // An empty avatar or note image is not given to GlideUrl, which throws on it;
                    // null is loaded instead, so the view shows the placeholder and not the
                    // recycled row's picture.
                    Glide.with(mContext).load(TextUtils.isEmpty(avatar) ? null : new GlideUrl(avatar)).apply(RequestOptions.circleCropTransform()).apply(AppUtils.loadingRequestOptions()).into(item_avatar_iv);
                    Glide.with(mContext).load(TextUtils.isEmpty(img) ? null : new GlideUrl(img)).apply(RequestOptions.bitmapTransform(multiLeft)).apply(AppUtils.loadingRequestOptions()).into(item_img_iv);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                // Vip status 1 gives the name color_ff2442 and any other value color_333333. It is
                // set on each bind so recycled rows do not keep the old colour.
                if (item.getUser_vip_status() == 1) {
                    helper.setTextColor(R.id.item_name_tv, getResources().getColor(R.color.color_ff2442));
                } else {
                    helper.setTextColor(R.id.item_name_tv, getResources().getColor(R.color.color_333333));
                }
                helper.setText(R.id.item_name_tv, item.getUser_name());
                helper.setText(R.id.item_msg_time, TimeUtils.getShortTime(item.getCreated_at()));

                // msg_type 1 to 4 picks the action text. Any other value sets nothing, so
                // item_msg_type keeps whatever it held before.
                switch (item.getMsg_type()) {
                    case 1://收藏
                        helper.setText(R.id.item_msg_type, "收藏了你的笔记");
                        break;
                    case 2://購買
                        helper.setText(R.id.item_msg_type, "购买了你的笔记");
                        break;
                    case 3://筆記點贊
                        helper.setText(R.id.item_msg_type, "点赞了你的笔记");
                        break;
                    case 4://評論點贊
                        helper.setText(R.id.item_msg_type, "点赞了你的评论");
                        break;
                }

                helper.addOnClickListener(R.id.item_avatar_iv);
                // item_rl is the row's clickable area, which the listener below handles by opening
                // the note.
                helper.addOnClickListener(R.id.item_rl);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MessageLikeListBean.ListBean item = (MessageLikeListBean.ListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_avatar_iv:
                        OtherHomePageActivity.action(mContext, item.getUser_id());
                        break;
                    case R.id.item_rl:
                        // Note type 2 opens the vertical video screen with fixed extra arguments.
                        // Every other type opens the note browser.
                        if (item.getNote_type() == 2) {
                            VerticalVideoActivity.action(mContext, item.getNote_id(), "home_discover", -1, "");
                        } else {
                            NoteBrowsingActivity.action(mContext, item.getNote_id());
                        }
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before getData, so the request asks for the next page and the
                // callback appends.
                page++;
                getData(false);
            }
        }, recyclerView);
        // The adapter shows this while its list is empty, so an empty first page leaves it
        // visible.
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    private void getData(boolean showProgress) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        requestFactory.message_like_list(map, new ProgressObserver<MessageLikeListBean>(new OnResponseListener<MessageLikeListBean>() {
            @Override
            public void onSuccess(MessageLikeListBean response) {
                if (response != null) {
                    // Page 1 replaces the data unless the list is null or empty. Later pages end
                    // the spinner, then either append or mark the end with the footer kept.
                    if (page == 1) {
                        if (null == response.getList() || response.getList().size() == 0) {

                        } else {
                            adapter.setNewData(response.getList());
                        }

                    } else {
                        adapter.loadMoreComplete();
                        if (null == response.getList() || response.getList().size() == 0) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.addData(response.getList());
                        }
                    }
                } else {
                    // A null response only toasts an error and leaves the list unchanged.
                    toast(getString(R.string.error_msg));
                }
            }
        }, mContext, showProgress));
    }
}
