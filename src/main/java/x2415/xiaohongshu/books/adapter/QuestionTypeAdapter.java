/*
 * Shows help categories by title and highlights at most one: the row whose layout position equals
 * pos is selected and every other row is deselected.
 */
package x2415.xiaohongshu.books.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.HelpListBean;

public class QuestionTypeAdapter extends BaseQuickAdapter<HelpListBean.ListBean, BaseViewHolder> {

    private int pos = -1;

    public QuestionTypeAdapter(int layoutResId) {
        super(layoutResId);
    }


    /**
     * Rebinds every row so the old highlight is cleared; the initial -1 matches no row, so nothing
     * is highlighted until this is called.
     */
    public void notifyPosition(int position) {
        pos = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpListBean.ListBean item) {
        TextView tv_type_name = helper.getView(R.id.tv_type_name);
        if (pos == helper.getLayoutPosition()) {
            tv_type_name.setSelected(true);
        } else {
            tv_type_name.setSelected(false);
        }
        helper.setText(R.id.tv_type_name, item.getHelp_title());
    }
}
