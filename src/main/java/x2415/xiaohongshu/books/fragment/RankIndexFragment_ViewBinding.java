/*
 * Binds RankIndexFragment's recyclerView field to the find_rlv view under the given root, failing
 * if that view is missing or of another type; unbind clears the field.
 */
package x2415.xiaohongshu.books.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;

public class RankIndexFragment_ViewBinding implements Unbinder {
  private RankIndexFragment target;

  @UiThread
  public RankIndexFragment_ViewBinding(RankIndexFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.find_rlv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankIndexFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
