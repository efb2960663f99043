// Stand-in for SmartRefreshLayout 1.x (not served here): the layout as seen by a refresh listener.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Ends the refreshing state. */
    RefreshLayout finishRefresh();

    /** Triggers one refresh (calls the listener); returns false when already refreshing. */
    boolean autoRefresh();
}
