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

    /** For the adapter: the item's view type */
    public final int typeOf(T item) {
        return getItemType(item);
    }

    /** For the adapter: the layout registered for the view type, 0 when not registered */
    public final int layoutOf(int viewType) {
        return layouts.get(viewType);
    }
}
