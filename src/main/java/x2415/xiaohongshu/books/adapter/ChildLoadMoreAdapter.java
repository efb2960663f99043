/*
 * Binds the row that follows a comment's replies and offers to load more of them. onBindViewHolder
 * decides visibility from the reply page and wires the button to the listener set with
 * setOnLoadMore, passing the row's current position and the reply data.
 */
package x2415.xiaohongshu.books.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.CommentBean;

/**
 * The "展開更多回復" (show more replies) row after a comment's replies; shown only when the page already
 * shown has replies and more follow (is_more is 1).
 */
public class ChildLoadMoreAdapter extends ItemViewBinder<CommentBean.ListBeanX.ReplyDataBean, ChildLoadMoreAdapter.ViewHolder> {
    /**
     * May stay null; taps then do nothing.
     */
    private onLoadMore mOnLoadMore;

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_child_load_more, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, CommentBean.ListBeanX.ReplyDataBean bean) {
        // All three must hold: is_more 1, a non-null list and at least one reply. For example,
        // is_more 1 with an empty list keeps the row hidden.
        boolean more = bean.getIs_more() == 1 && bean.getList() != null && bean.getList().size() > 0;
        // The row has zero height when it is not shown.
        holder.tv_more.setVisibility(more ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is GONE; a GONE view receives no taps, so it
        // only fires once the row shows.
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLoadMore != null) {
                    // The position is taken at tap time, so it stays correct after rows above are
                    // added or removed.
                    mOnLoadMore.onLoadMore(holder.getAdapterPosition(), bean);
                }
            }
        });
    }

    public void setOnLoadMore(onLoadMore listener) {
        this.mOnLoadMore = listener;
    }

    public interface onLoadMore {
        void onLoadMore(int position, CommentBean.ListBeanX.ReplyDataBean bean);
    }

    /**
     * Holds the single "more" text view, looked up once per holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_more;

        ViewHolder(View itemView) {
            super(itemView);
            tv_more = itemView.findViewById(R.id.child_load_more_tv);
        }
    }
}
