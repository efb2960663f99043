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
 * 一条评论的回复之后的 "展開更多回復" 行;已显示的这页有回复且后面还有(is_more 为 1)才显示
 */
public class ChildLoadMoreAdapter extends ItemViewBinder<CommentBean.ListBeanX.ReplyDataBean, ChildLoadMoreAdapter.ViewHolder> {
    private onLoadMore mOnLoadMore;

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_child_load_more, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, CommentBean.ListBeanX.ReplyDataBean bean) {
        boolean more = bean.getIs_more() == 1 && bean.getList() != null && bean.getList().size() > 0;
        // 行不显示时高度为 0
        holder.tv_more.setVisibility(more ? View.VISIBLE : View.GONE);
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLoadMore != null) {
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

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_more;

        ViewHolder(View itemView) {
            super(itemView);
            tv_more = itemView.findViewById(R.id.child_load_more_tv);
        }
    }
}
