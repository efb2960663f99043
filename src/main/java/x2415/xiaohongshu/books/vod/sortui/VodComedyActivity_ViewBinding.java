/*
 * Binds the activity's titleBar field to the TitleBar with id title_bar and clears it again in
 * unbind. Because unbind nulls target first, calling it twice throws IllegalStateException.
 */
package x2415.xiaohongshu.books.vod.sortui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.view.TitleBar;

public class VodComedyActivity_ViewBinding implements Unbinder {
  private VodComedyActivity target;

  public VodComedyActivity_ViewBinding(VodComedyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VodComedyActivity_ViewBinding(VodComedyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field if the layout lacks title_bar
    // or the view is not a TitleBar.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    VodComedyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
