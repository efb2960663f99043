// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): the load-more row; a subclass names its layout and
// the ids of its loading / fail / end views, and this class shows the one that matches the state.
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mStatus = STATUS_DEFAULT;
    private boolean mEndGone;

    public void setLoadMoreStatus(int status) {
        mStatus = status;
    }

    public int getLoadMoreStatus() {
        return mStatus;
    }

    /** Whether the whole row is hidden when loading has finished. */
    public final void setLoadMoreEndGone(boolean endGone) {
        mEndGone = endGone;
    }

    public final boolean isLoadEndGone() {
        return mEndGone;
    }

    /** Creates this row's view; by default inflates getLayoutId(). */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /** Shows one of loading / fail / end according to the status. */
    public void convert(View itemView) {
        boolean loading = mStatus == STATUS_DEFAULT || mStatus == STATUS_LOADING;
        show(itemView, getLoadingViewId(), loading);
        show(itemView, getLoadFailViewId(), mStatus == STATUS_FAIL);
        show(itemView, getLoadEndViewId(), mStatus == STATUS_END);
    }

    private static void show(View itemView, int id, boolean visible) {
        View view = itemView.findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
