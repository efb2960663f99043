/*
 * Binds one top-level comment per row of a multitype RecyclerView list: avatar, name, VIP and
 * author badges, like state, and a text that joins the comment with its short creation time and
 * turns each @mention into a link to that user's home page. Tapping the like area calls
 * note_do_like_comment. That method posts the like or unlike, and only after the server reports
 * success does it flip the row's icon, its count text and the bound CommentBean.ListBeanX
 * together, so a later rebind shows the same state. Row taps go to the listener given to
 * setmOnItemClickListener, which must be set before any row is tapped.
 */
package x2415.xiaohongshu.books.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import x2415.xiaohongshu.books.BookApplication;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.OtherHomePageActivity;
import x2415.xiaohongshu.books.bean.CommentBean;
import x2415.xiaohongshu.books.bean.ResponseBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.http.RequestFactory;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.TextRichUtil;
import x2415.xiaohongshu.books.utils.TimeUtils;
import x2415.xiaohongshu.books.view.toast.Toaster;

public class ParentCommentAdapter extends ItemViewBinder<CommentBean.ListBeanX, ParentCommentAdapter.ViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    int comment_item_like_num = 0;
    /**
     * Compared with each comment's user_id to decide whether the author badge is shown; it takes
     * the value passed to the constructor.
     */
    int mUser_id = 0;
    private List<Integer> integerList = new ArrayList<>();
    private int color = BookApplication.getInstance().getResources().getColor(R.color.color_999999);
    private int mentionColor = BookApplication.getInstance().getResources().getColor(R.color.color_3b7cd9);

    public ParentCommentAdapter(int userid) {
        this.mUser_id = userid;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's size attributes resolve.
        return new ParentCommentAdapter.ViewHolder(inflater.inflate(R.layout.item_comment_view, parent, false));

    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, CommentBean.ListBeanX listBean) {
        // Clears the recycled holder's previous avatar first, so a slow or failed load never
        // leaves another user's picture on this row.
        viewHolder.logo.setImageBitmap(null);
        String user_head_img = listBean.getUser_head_img();
        // GlideUrl rejects a null or empty address with IllegalArgumentException; catching it lets
        // a row without an avatar URL still bind, keeping the cleared image.
        try {
            Glide.with(BookApplication.getInstance())
                    .load(new GlideUrl(user_head_img))
                    .apply(RequestOptions.circleCropTransform())
                    .apply(AppUtils.loadingRequestOptions())
                    .into(viewHolder.logo);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        viewHolder.tv_name.setText(listBean.getUser_name());
        // Caps the name width at screen width minus 182dp so the rest of the row keeps its room,
        // e.g. on a 1080px screen where 182dp is 546px the cap is 534px.
        viewHolder.tv_name.setMaxWidth(AppUtils.getDisplayWidth() - AppUtils.dip2px(182));
        // The time is appended after two spaces, and the same getShortTime string is handed to
        // TextRichUtil as the part to style with color at a 10sp size.
        String content = listBean.getContent() + "  " + TimeUtils.getShortTime(listBean.getCreated_at());
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        if (listBean.getAt_user_list() == null || listBean.getAt_user_list().size() == 0) {
            TextRichUtil.setRichText(ssb, content, TimeUtils.getShortTime(listBean.getCreated_at()), color, AppUtils.sp2px(10));
            viewHolder.tv_content.setText(ssb);
        } else {
            // Each mentioned user's "@name" is styled with mentionColor and given a click that
            // opens that user's home page; bean is a new local on each pass, so every click keeps
            // its own user_id.
            for (int i = 0; i < listBean.getAt_user_list().size(); i++) {
                CommentBean.ListBeanX.AtUserListBean bean = listBean.getAt_user_list().get(i);
                TextRichUtil.setRichText(ssb, content, "@" + bean.getUser_name(), mentionColor, new TextRichUtil.RichClickLisentner() {
                    @Override
                    public void onClick() {
                        OtherHomePageActivity.action(BookApplication.getInstance(), bean.getUser_id());
                    }
                });
            }
            TextRichUtil.setRichText(ssb, content, TimeUtils.getShortTime(listBean.getCreated_at()), color, AppUtils.sp2px(10));
            viewHolder.tv_content.setText(ssb);
            // LinkMovementMethod routes taps on the TextView to its clickable spans; without it
            // the mentions would be colored but not tappable.
            viewHolder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The like icon shows is_like through its selected state; any value other than 1 counts as
        // not liked.
        if (listBean.getIs_like() == 1) {
            viewHolder.iv_like.setSelected(true);
        } else {
            viewHolder.iv_like.setSelected(false);
        }
        // VIP users get the icon and the color_ff2442 name color; everyone else has the icon
        // removed and the grey name color, both set explicitly because holders are recycled.
        if (listBean.getUser_vip_status() == 1) {
            viewHolder.iv_vip_icon.setVisibility(View.VISIBLE);
            viewHolder.tv_name.setTextColor(BookApplication.getInstance().getResources().getColor(R.color.color_ff2442));
        } else {
            viewHolder.iv_vip_icon.setVisibility(View.GONE);
            viewHolder.tv_name.setTextColor(BookApplication.getInstance().getResources().getColor(R.color.color_999999));

        }
        // The count is turned into a String first; setText with a bare int would be read as a
        // string resource id.
        viewHolder.comment_item_like_num.setText(listBean.getLike_count() + "");
        //添加点赞事件
        viewHolder.comment_item_like_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the count at tap time. The response callback computes the new count from
                // the row's own bean, as this field is shared by every row.
                comment_item_like_num = listBean.getLike_count();
                // Picks the operation from the bean's current state, 1 to like and -1 to unlike;
                // the row itself is left as is until the server answers.
                if (listBean.getIs_like() == 1) {
                    //取消点赞
                    note_do_like_comment(BookApplication.getInstance(), listBean.getNote_id(), listBean.getComment_id(), -1, viewHolder.iv_like, viewHolder.comment_item_like_num, listBean);
                } else {
                    //点赞
                    note_do_like_comment(BookApplication.getInstance(), listBean.getNote_id(), listBean.getComment_id(), 1, viewHolder.iv_like, viewHolder.comment_item_like_num, listBean);
                }
            }
        });
        // getAdapterPosition is read at tap time, so the listener gets the row's current position
        // rather than the one it had when bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(listBean, viewHolder.getAdapterPosition());
            }
        });
        viewHolder.logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherHomePageActivity.action(BookApplication.getInstance(), listBean.getUser_id());
            }
        });



        // Shows the author badge only when the comment's user_id equals the id given to the
        // constructor.
        if (mUser_id == listBean.getUser_id()) {
            viewHolder.item_author_tv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_author_tv.setVisibility(View.GONE);
        }


    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(CommentBean.ListBeanX bean, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo, iv_like;
        private ImageView iv_vip_icon;
        private TextView tv_name;
        private TextView tv_content;
        private TextView comment_item_like_num;
        private LinearLayout comment_item_like_ll;
        private TextView item_author_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            this.logo = itemView.findViewById(R.id.comment_item_logo);
            this.iv_vip_icon = itemView.findViewById(R.id.iv_vip_icon);
            this.tv_content = itemView.findViewById(R.id.comment_item_content);
            this.tv_name = itemView.findViewById(R.id.comment_item_userName);
            this.comment_item_like_num = itemView.findViewById(R.id.comment_item_like_num);
            this.iv_like = itemView.findViewById(R.id.comment_item_like);
            this.comment_item_like_ll = itemView.findViewById(R.id.comment_item_like_ll);
            this.item_author_tv = itemView.findViewById(R.id.item_author_tv);
        }
    }

    /**
     * Sends note_id, parent_comment_id and s_op as the request map. The success path does not read
     * s_op; it flips the bean's current is_like. E.g. a bean with is_like 0 and like_count 5 ends
     * with the icon selected, text "6", is_like 1 and like_count 6. When the response is not a
     * success, the server's message is shown as a short toast and nothing else changes.
     */
    public void note_do_like_comment(Context context, int note_id, int parent_comment_id, int s_op, ImageView imageView,
                                     TextView textView, CommentBean.ListBeanX listBean) {
        HashMap map = new HashMap();
        map.put("note_id", note_id);
        map.put("parent_comment_id", parent_comment_id);
        map.put("s_op", s_op);
        RequestFactory.getInstance().note_do_like_comment(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (bean.isSuccess()) {
                    // A comment id of -1 still sends the request but leaves the row and the bean
                    // untouched.
                    if (parent_comment_id != -1) {
                        if (listBean.getIs_like() == 1) {
                            imageView.setSelected(false);
                            listBean.setIs_like(0);
                            // The text is set before the count is written back, so both lines work
                            // from the same old count.
                            textView.setText(listBean.getLike_count() - 1 + "");
                            listBean.setLike_count(listBean.getLike_count() - 1);
                        } else {
                            //没有点赞
                            imageView.setSelected(true);
                            listBean.setIs_like(1);
                            textView.setText(listBean.getLike_count() + 1 + "");
                            listBean.setLike_count(listBean.getLike_count() + 1);
                        }
                    }
                } else {
                    Toaster.showShort(context, bean.message);
                }
            }
        }, context, false));

    }

    /**
     * Clickable span that forwards taps to an optional listener and draws with a color and size
     * chosen by its constructor arguments.
     */
    private class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;
        private int isColor = 0;
        private boolean isSize = false;

        public Clickable(View.OnClickListener lis, int color, boolean isSize) {
            this.mListener = lis;
            this.isColor = color;
            this.isSize = isSize;
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onClick(v);
            }
        }

        /**
         * Runs whenever the span is drawn: isColor 1 gives color_333333, 2 gives color_999999 and
         * any other value color_3b7cd9, while isSize picks 14sp over 11sp.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            if (isColor == 1) {
                ds.setColor(BookApplication.getInstance().getResources().getColor(R.color.color_333333));
            } else if (isColor == 2) {
                ds.setColor(BookApplication.getInstance().getResources().getColor(R.color.color_999999));
            } else {
                ds.setColor(BookApplication.getInstance().getResources().getColor(R.color.color_3b7cd9));
            }
            if (isSize) {
                ds.setTextSize(AppUtils.sp2px(14));
            } else {
                ds.setTextSize(AppUtils.sp2px(11));
            }
        }
    }
}
