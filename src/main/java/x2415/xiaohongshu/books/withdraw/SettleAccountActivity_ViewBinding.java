/*
 * Finds SettleAccountActivity's three text views by id in its layout and sets them back to null on
 * unbind, which may run only once.
 */
package x2415.xiaohongshu.books.withdraw;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;

public class SettleAccountActivity_ViewBinding implements Unbinder {
  private SettleAccountActivity target;

  public SettleAccountActivity_ViewBinding(SettleAccountActivity target) {
    // Searches from the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public SettleAccountActivity_ViewBinding(SettleAccountActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not a TextView.
    target.settle_account_tip = Utils.findRequiredViewAsType(source, R.id.settle_account_tip, "field 'settle_account_tip'", TextView.class);
    target.settle_account_tv = Utils.findRequiredViewAsType(source, R.id.settle_account_tv, "field 'settle_account_tv'", TextView.class);
    target.settle_account_go = Utils.findRequiredViewAsType(source, R.id.settle_account_go, "field 'settle_account_go'", TextView.class);
  }

  @Override
  public void unbind() {
    SettleAccountActivity target = this.target;
    // A repeated unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settle_account_tip = null;
    target.settle_account_tv = null;
    target.settle_account_go = null;
  }
}
