// Stand-in for SmartRefreshLayout 1.x (not served here): the layout as seen by a refresh listener.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** 结束刷新状态 */
    RefreshLayout finishRefresh();

    /** 触发一次刷新（回调 listener），已在刷新中时返回 false */
    boolean autoRefresh();
}
