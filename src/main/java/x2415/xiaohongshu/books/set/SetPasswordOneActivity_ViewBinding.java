/*
 * Binds SetPasswordOneActivity's four view fields to views in its layout and clears them again on
 * unbind.
 */
package x2415.xiaohongshu.books.set;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.view.TitleBar;

public class SetPasswordOneActivity_ViewBinding implements Unbinder {
  private SetPasswordOneActivity target;

  public SetPasswordOneActivity_ViewBinding(SetPasswordOneActivity target) {
    // Without an explicit root, lookups run against the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordOneActivity_ViewBinding(SetPasswordOneActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, and the error message
    // names the field.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
    target.code_ed = Utils.findRequiredViewAsType(source, R.id.code_ed, "field 'code_ed'", EditText.class);
    target.get_code_tv = Utils.findRequiredViewAsType(source, R.id.get_code_tv, "field 'get_code_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SetPasswordOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call fail with IllegalStateException instead of
    // repeating silently.
    this.target = null;

    target.title_bar = null;
    target.phone_tv = null;
    target.code_ed = null;
    target.get_code_tv = null;
  }
}
