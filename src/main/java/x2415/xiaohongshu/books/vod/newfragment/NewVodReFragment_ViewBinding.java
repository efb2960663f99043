/*
 * Connects NewVodReFragment's two view fields to the inflated layout, and sets them back to null
 * on unbind.
 */
package x2415.xiaohongshu.books.vod.newfragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;

public class NewVodReFragment_ViewBinding implements Unbinder {
  private NewVodReFragment target;

  public NewVodReFragment_ViewBinding(NewVodReFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefresh, "field 'pullRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.vod_re_rlv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewVodReFragment target = this.target;
    // A second unbind throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefresh = null;
    target.recyclerView = null;
  }
}
