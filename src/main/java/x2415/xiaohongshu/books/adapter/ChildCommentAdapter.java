/*
 * Binds one reply row in a multi-type comment list. It loads a circular avatar, colours the name
 * by VIP status and shows the author tag when the reply's user is the note's author. It builds one
 * text made of an optional reply prefix, the content and a small grey time. A tap passes the reply
 * and its current adapter position to the listener set with setOnItemClickListener.
 */
package x2415.xiaohongshu.books.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;

import me.drakeet.multitype.ItemViewBinder;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.CommentBean;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.TimeUtils;

/**
 * One reply under a comment: avatar, name (red for VIP members), author tag, "回復 " plus the replied-to
 * user's name and ":" before the content, and the time; tapping it replies to it.
 */
public class ChildCommentAdapter extends ItemViewBinder<CommentBean.ListBeanX.ReplyDataBean.ListBean, ChildCommentAdapter.ViewHolder> {
    /**
     * May stay null; taps are then ignored.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * The note's author; their replies show the author tag.
     */
    private int mUser_id;

    /**
     * The user id passed here is compared with each reply's user id to decide whether the author
     * tag shows.
     */
    public ChildCommentAdapter(int userid) {
        this.mUser_id = userid;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_child_comment_view, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, CommentBean.ListBeanX.ReplyDataBean.ListBean bean) {
        // Clears the image left over from a recycled row, so the old avatar does not show while
        // the new one loads or if loading fails.
        holder.logo.setImageBitmap(null);
        // GlideUrl throws IllegalArgumentException for a null or empty address; the catch logs it
        // and binding continues with the avatar left cleared.
        try {
            Glide.with(holder.logo)
                    .load(new GlideUrl(bean.getUser_head_img()))
                    .apply(RequestOptions.circleCropTransform())
                    .apply(AppUtils.loadingRequestOptions())
                    .into(holder.logo);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        holder.tv_name.setText(bean.getUser_name());
        // Only status 1 counts as VIP; it shows the VIP icon and red name, and any other value
        // gives a grey name without the icon.
        boolean vip = bean.getUser_vip_status() == 1;
        holder.iv_vip_icon.setVisibility(vip ? View.VISIBLE : View.GONE);
        holder.tv_name.setTextColor(holder.itemView.getResources().getColor(vip ? R.color.color_ff2442 : R.color.color_999999));
        holder.item_author_tv.setVisibility(mUser_id == bean.getUser_id() ? View.VISIBLE : View.GONE);

        // When replying to another reply, prefix "回復 " plus that user's name and ":".
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(bean.getParent_reply_user_name())) {
            ssb.append("回復 ");
            // start marks where the name begins, so only the name is grey and "回復 " and ":" keep
            // the default colour.
            int start = ssb.length();
            ssb.append(bean.getParent_reply_user_name());
            ssb.setSpan(new ForegroundColorSpan(holder.itemView.getResources().getColor(R.color.color_999999)),
                    start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(":");
        }
        // For example, a parent name Ann and the content Hi give "回復 Ann:Hi  " before the time;
        // without a parent name the text starts with the content.
        ssb.append(bean.getContent()).append("  ");
        // start now points past the two spaces, so the grey colour and the 10sp size cover only
        // the time text.
        int start = ssb.length();
        ssb.append(TimeUtils.getShortTime(bean.getCreated_at()));
        ssb.setSpan(new ForegroundColorSpan(holder.itemView.getResources().getColor(R.color.color_999999)),
                start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan((int) AppUtils.sp2px(10)), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_content.setText(ssb);

        // The listener is replaced on every bind, so a recycled row never reports the previous
        // reply.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the tap happens, not when the row is bound, so it
                    // follows later inserts and removals.
                    mOnItemClickListener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(CommentBean.ListBeanX.ReplyDataBean.ListBean bean, int position);
    }

    /**
     * Caches the row's views once per holder, so binds do not look them up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo, iv_vip_icon;
        private TextView tv_name, tv_content, item_author_tv;

        ViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.child_item_logo);
            iv_vip_icon = itemView.findViewById(R.id.iv_vip_icon);
            tv_name = itemView.findViewById(R.id.child_item_userName);
            tv_content = itemView.findViewById(R.id.child_item_content);
            item_author_tv = itemView.findViewById(R.id.item_author_tv);
        }
    }
}
