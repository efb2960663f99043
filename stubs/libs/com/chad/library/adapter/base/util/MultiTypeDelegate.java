// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): maps each item to a view type and each type to a layout.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    /** adapter 用：item 的 view type */
    public final int typeOf(T item) {
        return getItemType(item);
    }

    /** adapter 用：view type 注册的布局，未注册时为 0 */
    public final int layoutOf(int viewType) {
        return layouts.get(viewType);
    }
}
