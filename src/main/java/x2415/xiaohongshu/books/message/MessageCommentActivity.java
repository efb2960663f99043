/*
 * Shows the user's comment notifications as a paged list and lets each row open the commenter's
 * profile, open the note, like or unlike the comment, or reply through a bottom input sheet. init
 * registers for EventBus events, builds the adapter, requests page 1 with a progress indicator and
 * then wires the sheet; reaching the list end bumps page and appends the next page. Tapping a
 * row's reply area fills the reply-target fields, which the send button later reads. at_user_ids
 * collects mentions from "at_user" events, loses one entry per deleted mention, and is cleared on
 * reply success and in onDestroy.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.activity.ContentCommentActivity;
import x2415.xiaohongshu.books.activity.NoteBrowsingActivity;
import x2415.xiaohongshu.books.activity.OtherHomePageActivity;
import x2415.xiaohongshu.books.activity.VerticalVideoActivity;
import x2415.xiaohongshu.books.baseBottomSheetFrag.BottomSheetBar;
import x2415.xiaohongshu.books.bean.AtBean;
import x2415.xiaohongshu.books.bean.MessageComListBean;
import x2415.xiaohongshu.books.bean.ResponseBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.model.NoteModel;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.EventMessage;
import x2415.xiaohongshu.books.utils.TimeUtils;
import x2415.xiaohongshu.books.view.KeyboardChangeListener;
import x2415.xiaohongshu.books.view.RichEditText;

/**
 * 消息-评论页
 */
public class MessageCommentActivity extends BaseSwipeActivity {
    /**
     * Assigned by MessageCommentActivity_ViewBinding from R.id.comments_rlv; initRecyclerView
     * needs it set.
     */
    @BindView(R.id.comments_rlv)
    RecyclerView recyclerView;
    private View emptyView;
    /**
     * One-based page sent to the server. Only load-more increments it and nothing resets it, so
     * page == 1 in getData means the first load.
     */
    private int page = 1;
    private BaseQuickAdapter<MessageComListBean.ListBean, BaseViewHolder> adapter;
    /**
     * The row tapped last. The like request copies it, so its response updates the row it was sent
     * for.
     */
    private MessageComListBean.ListBean item;
    /**
     * Center-crops, then rounds all four corners by 4dp; used for the note thumbnail in each row.
     */
    public MultiTransformation<Bitmap> multiLeft;
    /**
     * Set on every child click, but only the like area's view contains R.id.iv_like. The like
     * request copies it for its response.
     */
    private ImageView iv_like;
    private KeyboardChangeListener mKeyboardChangeListener;
    private BottomSheetBar mBottomSheetBar;
    /**
     * comment_id, parent_reply_user_id, parent_reply_id and note_id are the reply target, set in
     * the item_reply_ll branch and sent by the commit button; parent_reply_id 0 means the reply
     * goes to a top-level comment.
     */
    private int comment_id = 0;
    private int parent_reply_user_id = 0;
    private int parent_reply_id = 0;
    private int note_id = 0;
    private List<AtBean> at_user_ids = new ArrayList<>();
    private NoteModel noteModel;
    /**
     * Copy of the tapped row's like flag, used only to choose s_op.
     */
    private int is_like = 0;

    /**
     * Starts the page with no extras; it loads its own data.
     */
    public static void action(Context context) {
        Intent intent = new Intent(context, MessageCommentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_message_comment);

    }

    @Override
    protected void init() {
        // Registered before any load or sheet setup, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        noteModel = new NoteModel();
        multiLeft = new MultiTransformation<>(new CenterCrop(),
                new RoundedCornersTransformation(AppUtils.dip2px(mContext,4),
                        0, RoundedCornersTransformation.CornerType.ALL));
        // The adapter must exist before getData, because its response handler calls setNewData and
        // addData.
        initRecyclerView();
        getData(true);
        initBottomSheetBar();
    }

    //初始化BottomSheetBar
    private void initBottomSheetBar() {
        mBottomSheetBar = BottomSheetBar.delegation(this);
        //键盘变化监听
        mKeyboardChangeListener = KeyboardChangeListener.create(mContext);
        mKeyboardChangeListener.setKeyboardListener(new KeyboardChangeListener.KeyboardListener() {

            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // The sheet is dismissed only when the keyboard hides, a bottom sheet exists,
                // isFace() is false and no mention is pending. noteEvent adds the AtBean before
                // showing the sheet, so a mention being inserted keeps the sheet open.
                if (!isShow && mBottomSheetBar != null
                        && !mBottomSheetBar.isFace() && at_user_ids.size() == 0) {
                    at_user_ids.clear();
                    mBottomSheetBar.dismiss();
                }
            }
        });
        //发送回复
        mBottomSheetBar.getBtnCommit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = mBottomSheetBar.getCommentText();
                // An empty text sends nothing. Closing the sheet and clearing mentions is left to
                // the NOTE_DO_COMMENT_REPLY_SUCCESS case in noteEvent.
                if (!TextUtils.isEmpty(message)) {
                    noteModel.note_do_comment_reply(mContext, note_id, comment_id,
                            parent_reply_id, parent_reply_user_id, message, at_user_ids);
                }
            }
        });
        mBottomSheetBar.getIvContentComment().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentCommentActivity.action(mContext);
            }
        });
        mBottomSheetBar.getmEditText().setmOnDeleListener(new RichEditText.OnDeleListener() {
            @Override
            public void onDelete(String mentionName, int startIndex, int endIndex) {
                // Mentions are trimmed only while text remains; a delete that empties the box
                // leaves the list as it was.
                if (!TextUtils.isEmpty(mBottomSheetBar.getCommentText())) {
                    changeAtUserList(mentionName);
                }
            }
        });
    }

    //检测是否仍然存在at
    private void changeAtUserList(String mentionName) {
        if (this.at_user_ids == null || this.at_user_ids.size() == 0) {
            return;
        }
        for (int i = 0; i < this.at_user_ids.size(); i++) {
            if (mentionName.equals("@"+ this.at_user_ids.get(i).getUser_name())) {
                this.at_user_ids.remove(i);
                break;
            }
        }
    }

    private void initRecyclerView() {
        // The adapter shows this view while its data is empty, including when the first page
        // returns nothing.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView imgEmpty = emptyView.findViewById(R.id.iv_empty);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        imgEmpty.setImageResource(R.drawable.ic_no_comment);
        tvEmpty.setText(getString(R.string.no_comment_msg));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<MessageComListBean.ListBean, BaseViewHolder>(R.layout.item_message_comments) {
            @Override
            protected void convert(BaseViewHolder helper, MessageComListBean.ListBean item) {
                String user_head_img = item.getUser_head_img();
                String url = item.getNote_image();
                //图标
                ImageView iv_icon = helper.getView(R.id.item_avatar_iv);
                //图片
                ImageView iv = helper.getView(R.id.item_img_iv);
                // GlideUrl throws IllegalArgumentException on a null or empty URL, so an empty one
                // loads null instead: Glide then shows the placeholder in place of the recycled
                // row's picture, and the other load still runs.
                try {
                    Glide.with(mContext)
                            .load(TextUtils.isEmpty(user_head_img) ? null : new GlideUrl(user_head_img))
                            .apply(RequestOptions.circleCropTransform())
                            .apply(AppUtils.loadingRequestOptions())
                            .into(iv_icon);
                    Glide.with(mContext)
                            .load(TextUtils.isEmpty(url) ? null : new GlideUrl(url))
                            .apply(RequestOptions.bitmapTransform(multiLeft))
                            .apply(AppUtils.loadingRequestOptions())
                            .into(iv);
                } catch (IllegalArgumentException ignored) {
                    ignored.printStackTrace();
                }
                // A VIP status of exactly 1 gives a red name; any other value gives the default
                // dark color.
                if (item.getUser_vip_status() == 1) {
                    helper.setTextColor(R.id.item_name_tv,getResources().getColor(R.color.color_ff2442));
                } else {
                    helper.setTextColor(R.id.item_name_tv,getResources().getColor(R.color.color_333333));
                }
                helper.setText(R.id.item_name_tv, item.getUser_name());
                // The boolean of BaseViewHolder.setGone means visible, so true shows the view and
                // false makes it GONE; the author badge shows only when is_author is 1.
                if (item.getIs_author() == 1) {
                    helper.setGone(R.id.is_author_tv,true);
                } else {
                    helper.setGone(R.id.is_author_tv,false);
                }
                // Types 1 and 3 put msg_content in the parent-content line and show reply and
                // like; type 2 shows its own content above the parent comment; type 4 hides all
                // four areas. Any other type leaves visibility as the recycled row had it.
                switch (item.getMsg_type()){
                    case 1:
                        helper.setText(R.id.item_msg_type,"評論了你的筆記");
                        helper.setGone(R.id.item_parent_content,true);
                        helper.setText(R.id.item_parent_content, item.getMsg_content());
                        helper.setGone(R.id.item_reply_ll,true);
                        helper.setGone(R.id.item_like_rl,true);
                        helper.setGone(R.id.item_msg_content_ll,false);
                        break;
                    case 2:
                        helper.setText(R.id.item_msg_type,"回復了你的評論");
                        helper.setText(R.id.item_msg_content, item.getMsg_content());
                        helper.setText(R.id.item_parent_content, item.getParent_content());
                        helper.setGone(R.id.item_parent_content,true);
                        helper.setGone(R.id.item_reply_ll,true);
                        helper.setGone(R.id.item_like_rl,true);
                        helper.setGone(R.id.item_msg_content_ll,true);
                        break;
                    case 3:
                        helper.setText(R.id.item_msg_type,"評論中@了你");
                        helper.setGone(R.id.item_parent_content,true);
                        helper.setGone(R.id.item_reply_ll,true);
                        helper.setText(R.id.item_parent_content, item.getMsg_content());
                        helper.setGone(R.id.item_like_rl,true);
                        helper.setGone(R.id.item_msg_content_ll,false);
                        break;
                    case 4:
                        helper.setText(R.id.item_msg_type,"在筆記中@了你");
                        helper.setGone(R.id.item_parent_content,false);
                        helper.setGone(R.id.item_reply_ll,false);
                        helper.setGone(R.id.item_like_rl,false);
                        helper.setGone(R.id.item_msg_content_ll,false);
                        break;
                    default:
                        break;
                }
                // Timestamps are formatted by TimeUtils.getShortTime.
                helper.setText(R.id.item_msg_time, TimeUtils.getShortTime(item.getCreated_at()));

                ImageView like = helper.getView(R.id.iv_like);
                // Any nonzero is_like counts as liked for the icon's selected state.
                if (item.getIs_like() == 0) {
                    like.setSelected(false);
                } else {
                    like.setSelected(true);
                }

                // Only these four views reach onItemChildClick; taps elsewhere in the row do
                // nothing.
                helper.addOnClickListener(R.id.item_avatar_iv);
                helper.addOnClickListener(R.id.item_like_rl);
                helper.addOnClickListener(R.id.item_reply_ll);
                helper.addOnClickListener(R.id.item_rl);

            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item and iv_like fields are overwritten on every child tap, before the
                // switch runs.
                item = (MessageComListBean.ListBean) adapter.getItem(position);
                iv_like = view.findViewById(R.id.iv_like);
                switch (view.getId()) {
                    case R.id.item_avatar_iv:
                        // 個人主頁
                        OtherHomePageActivity.action(mContext, item.getUser_id());
                        break;
                    case R.id.item_like_rl:
                        //喜歡/取消喜歡
                        is_like = item.getIs_like();
                        if (is_like == 0) {
                            note_do_like_comment(item.getNote_id(), 1);
                        } else {
                            note_do_like_comment(item.getNote_id(), -1);
                        }
                        break;
                    case R.id.item_reply_ll:
                        //彈出評論輸入框//回復
                        note_id = item.getNote_id();
                        // A nonzero reply_id marks a second-level reply. The else branch resets
                        // parent_reply_id to 0 so the value from an earlier reply isn't carried
                        // over; both branches target the row's user and show the same "回復@ name:"
                        // prompt.
                        if(item.getReply_id() != 0){
                            //回復二級評論
                            comment_id = item.getComment_id();
                            parent_reply_id = item.getReply_id();
                            parent_reply_user_id = item.getUser_id();
                            mBottomSheetBar.show("回復@ "+item.getUser_name()+":");
                        } else {
                            //回復一級評論
                            parent_reply_id = 0;
                            comment_id = item.getComment_id();
                            parent_reply_user_id = item.getUser_id();
                            mBottomSheetBar.show("回復@ "+item.getUser_name()+":");
                        }
                        break;
                    case R.id.item_rl:
                        // note_type 2 opens the vertical video player; every other type opens the
                        // image note browser.
                        if(item.getNote_type() == 2){
                            //视频笔記详情
                            VerticalVideoActivity.action(mContext,item.getNote_id(),"home_discover",-1,"");
                        } else {
                            //图片笔記详情
                            NoteBrowsingActivity.action(mContext,item.getNote_id());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request, so getData sends the next page number.
                page++;
                getData(false);
            }
        }, recyclerView);

        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * On page 1, a non-empty list replaces the data and an empty one leaves the adapter as it is,
     * so the empty view stays. On later pages the load-more footer is completed first, then the
     * items are appended, or loadMoreEnd is called when none come back. Null data shows the
     * generic error toast. Only the first load shows a progress indicator.
     */
    private void getData(boolean showProgress) {
        HashMap<String, Integer> params = new HashMap<>();
        params.put("page", page);
        requestFactory.message_comment_list(params, new ProgressObserver<>(new OnResponseListener<MessageComListBean>() {
            @Override
            public void onSuccess(MessageComListBean data) {
                if (data != null) {
                    if (page == 1) {
                        if (data.getList() != null && data.getList().size() != 0) {
                            adapter.setNewData(data.getList());
                        }
                    } else {
                        adapter.loadMoreComplete();
                        if (data.getList() != null && data.getList().size() != 0) {
                            adapter.addData(data.getList());
                        } else {
                            //没有更多数据，隐藏上拉加载更多的布局
                            adapter.loadMoreEnd(false);
                        }
                    }
                } else {
                    toast(getString(R.string.error_msg));
                }
            }
        }, mContext, showProgress));
    }

    private void note_do_like_comment(int note_id, int s_op) {
        // Local copies are captured so the response updates the row and icon from this tap even if
        // another tap changes the fields first.
        final MessageComListBean.ListBean item = this.item;
        final ImageView iv_like = this.iv_like;
        HashMap<String, Integer> params = new HashMap<>();
        params.put("note_id", note_id);
        // A reply row is identified by parent_reply_id and a top-level comment by
        // parent_comment_id; exactly one of the two is sent along with note_id and s_op.
        if(item.getReply_id() != 0){
            //二级回复
            params.put("parent_reply_id",  item.getReply_id());
        } else {
            //一级评论
            params.put("parent_comment_id", item.getComment_id());
        }
        params.put("s_op", s_op);
        requestFactory.note_do_like_comment(params, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean data) {
                if (data.isSuccess()) {
                    // On success the row's current state is flipped instead of applying s_op. For
                    // example, with is_like 0 the request sends s_op 1, and success sets is_like
                    // to 1 and selects the icon.
                    if (item.getIs_like() == 1) {
                        item.setIs_like(0);
                        iv_like.setSelected(false);
                    } else {
                        item.setIs_like(1);
                        iv_like.setSelected(true);
                    }

                } else {
                    // On failure the server's message is shown and the row keeps its state.
                    toast(data.message);
                }
            }
        }, mContext, false));
    }

    /**
     * 接收评论@消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noteEvent(EventMessage eventMessage) {
        // The tag must be non-null, since a switch on a null String throws NullPointerException.
        // "at_user" and the reply success are handled.
        switch (eventMessage.getTag()) {
            case "at_user":
                // The event object must be an AtBean, or this cast throws ClassCastException.
                AtBean atBean = (AtBean) eventMessage.getObj();
                // The mention is recorded before the sheet opens, so the keyboard listener sees a
                // pending mention and keeps the sheet open.
                at_user_ids.add(atBean);
                mBottomSheetBar.getmEditText().appendMention(atBean.getUser_name());
                mBottomSheetBar.show("");
                break;
            case NoteModel.NOTE_DO_COMMENT_REPLY_SUCCESS:
                // 回復成功:收起輸入框,清空@
                at_user_ids.clear();
                mBottomSheetBar.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mentions are cleared and the EventBus registration is removed, so no further at_user or
        // reply events reach this page.
        at_user_ids.clear();
        EventBus.getDefault().unregister(this);
    }
}
