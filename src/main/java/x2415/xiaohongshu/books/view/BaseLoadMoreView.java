package x2415.xiaohongshu.books.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import x2415.xiaohongshu.books.R;

/**
 * Load more at the bottom of a list: loading, load failed (tap to retry), no more.
 */
public class BaseLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
