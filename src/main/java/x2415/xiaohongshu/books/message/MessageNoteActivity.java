/*
 * Shows a paged list of messages about notes that other users unlocked, one row per unlock with
 * the user, the time, the note type and the coin profit. init builds the thumbnail transformation,
 * sets up the RecyclerView and adapter, then requests page 1. The shared page field links the
 * load-more listener to getData: the listener raises it before each request, and the response
 * callback reads it to choose between replacing the rows and appending them. A tap on a row's
 * avatar opens that user's home page, and a tap on the row opens a video or note viewer depending
 * on the note type.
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

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.activity.NoteBrowsingActivity;
import x2415.xiaohongshu.books.activity.OtherHomePageActivity;
import x2415.xiaohongshu.books.activity.VerticalVideoActivity;
import x2415.xiaohongshu.books.bean.MessageNoteBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.TimeUtils;

public class MessageNoteActivity extends BaseSwipeActivity {

    @BindView(R.id.msg_note_rlv)
    RecyclerView recyclerView;
    /**
     * Holds the rows; created in initRecyclerView, then filled or extended only by getData's
     * response callback.
     */
    private BaseQuickAdapter<MessageNoteBean.ListBean, BaseViewHolder> adapter;
    /**
     * 1-based page to request next; raised by the load-more listener and compared with 1 in
     * getData's callback, so it must already hold the requested page when the response arrives.
     */
    private int page = 1;
    //占位图
    private View emptyView;
    /**
     * Center-crops, then rounds all four corners by 4dp; each bound row applies it to the note
     * thumbnail.
     */
    public MultiTransformation<Bitmap> multiLeft;

    /**
     * Starts this screen from any context with no extras.
     */
    public static void action(Context context) {
        Intent intent = new Intent(context, MessageNoteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_message_note);
    }

    /**
     * Order matters: multiLeft must exist before rows are bound, and the adapter must exist before
     * getData, whose callback calls adapter methods.
     */
    @Override
    protected void init() {
        //上下左右
        multiLeft = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(mContext, 4), 0, RoundedCornersTransformation.CornerType.ALL));
        initRecyclerView();
        getData(true);
    }

    private void initRecyclerView() {
        // Inflated without a parent because setEmptyView attaches it to the adapter later; the
        // adapter shows it only while it has no rows.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView iv = emptyView.findViewById(R.id.iv_empty);
        TextView tv = emptyView.findViewById(R.id.tv_empty);
        iv.setImageResource(R.drawable.ic_unlock);
        tv.setText(getString(R.string.no_unlock_msg));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each row binds two images, the name colour, the time, the type label and the profit, and
        // registers two tap targets.
        adapter = new BaseQuickAdapter<MessageNoteBean.ListBean, BaseViewHolder>(R.layout.item_message_note) {
            @Override
            protected void convert(BaseViewHolder helper, MessageNoteBean.ListBean item) {
                String user_head_img = item.getUser_head_img();
                String note_image = item.getNote_image();
                ImageView item_avatar_iv = helper.getView(R.id.item_avatar_iv);
                ImageView item_img_iv = helper.getView(R.id.item_img_iv);
                // The GlideUrl constructor throws IllegalArgumentException for a null or empty
                // URL, so an empty one loads null instead: the placeholder replaces the recycled
                // row's picture, and the other load still runs.
                try {
                    Glide.with(mContext)
                            .load(TextUtils.isEmpty(user_head_img) ? null : new GlideUrl(user_head_img))
                            .apply(RequestOptions.circleCropTransform())
                            .apply(AppUtils.loadingRequestOptions())
                            .into(item_avatar_iv);

                    Glide.with(mContext)
                            .load(TextUtils.isEmpty(note_image) ? null : new GlideUrl(note_image))
                            .apply(RequestOptions.bitmapTransform(multiLeft))
                            .apply(AppUtils.loadingRequestOptions())
                            .into(item_img_iv);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // Status 1 draws the name in color_ff2442 and any other value in color_333333;
                // both branches set it so a recycled row never keeps the previous user's colour.
                if (item.getUser_vip_status() == 1) {
                    helper.setTextColor(R.id.item_name_tv, getResources().getColor(R.color.color_ff2442));
                } else {
                    helper.setTextColor(R.id.item_name_tv, getResources().getColor(R.color.color_333333));
                }
                helper.setText(R.id.item_name_tv, item.getUser_name());
                helper.setText(R.id.item_msg_time, TimeUtils.getShortTime(item.getCreated_at()));
                // Types 1, 2 and 3 pick the image, video or audio label; any other value sets no
                // text, so the TextView keeps what the recycled row showed last.
                switch (item.getNote_type()) {
                    case 1:
                        helper.setText(R.id.item_msg_type, "解鎖了你的“圖片筆記”");
                        break;
                    case 2:
                        helper.setText(R.id.item_msg_type, "解鎖了你的“視頻筆記”");
                        break;
                    case 3:
                        helper.setText(R.id.item_msg_type, "解鎖了你的“音頻筆記”");
                        break;
                }

                // For a profit of 5 the row reads "+5金幣".
                helper.setText(R.id.item_note_profit, "+" + item.getNote_profit() + "金幣");

                // Registering these ids routes taps on the avatar and on the row container to the
                // child-click listener below, which tells them apart by view id.
                helper.addOnClickListener(R.id.item_avatar_iv);
                helper.addOnClickListener(R.id.item_rl);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter, so it indexes the same list that convert
                // bound.
                MessageNoteBean.ListBean item = (MessageNoteBean.ListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_avatar_iv:
                        OtherHomePageActivity.action(mContext, item.getUser_id());
                        break;
                    case R.id.item_rl:
                        // Type 2 opens the vertical video player with the fixed arguments
                        // "home_discover", -1 and ""; types 1, 3 and any other open
                        // NoteBrowsingActivity.
                        if (item.getNote_type() == 2) {
                            VerticalVideoActivity.action(mContext, item.getNote_id(), "home_discover", -1, "");
                        } else {
                            NoteBrowsingActivity.action(mContext, item.getNote_id());
                        }
                        break;
                }
            }
        });
        // Runs as the list nears its end: after page 1 is shown, the first call sets page to 2, so
        // the callback takes the append branch.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData(false);
            }
        }, recyclerView);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }


    /**
     * init passes isVisible true and the load-more listener passes false; it is handed straight to
     * ProgressObserver.
     */
    private void getData(boolean isVisible) {
        HashMap map = new HashMap();
        map.put("page", page);
        requestFactory.message_purchase_list(map, new ProgressObserver<>(new OnResponseListener<MessageNoteBean>() {
            @Override
            public void onSuccess(MessageNoteBean data) {
                // A null body only shows the error toast and changes no rows.
                if (data != null) {
                    // On page 1 a non-empty list replaces all rows; an empty or null list leaves
                    // the adapter untouched, so the empty view stays.
                    if (page == 1) {//第一页
                        if (data.getList() == null || data.getList().size() == 0) {
                        } else {
                            adapter.setNewData(data.getList());
                        }
                    } else {
                        // The loading state is ended first; an empty page then marks the list as
                        // having no more pages, otherwise the rows are appended.
                        adapter.loadMoreComplete();
                        if (data.getList() == null || data.getList().size() == 0) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.addData(data.getList());
                        }
                    }
                } else {
                    toast(getString(R.string.error_msg));
                }
            }
        }, mContext, isVisible));
    }
}
