/*
 * Finds the activity's title bar by id, casts it to TitleBar and writes it into the activity's
 * titleBar field. unbind clears that field; target is nulled first, so a second unbind throws.
 */
package x2415.xiaohongshu.books.vod.sortui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.view.TitleBar;

public class SpecialSubjectActivity_ViewBinding implements Unbinder {
  private SpecialSubjectActivity target;

  public SpecialSubjectActivity_ViewBinding(SpecialSubjectActivity target) {
    // With no explicit root view, the search runs under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SpecialSubjectActivity_ViewBinding(SpecialSubjectActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    SpecialSubjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
