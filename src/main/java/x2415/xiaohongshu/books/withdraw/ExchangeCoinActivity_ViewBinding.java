/*
 * Butter Knife view binding for ExchangeCoinActivity. It looks up the activity's RecyclerView by
 * id. unbind clears that field once, and a second call throws.
 */
package x2415.xiaohongshu.books.withdraw;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;

public class ExchangeCoinActivity_ViewBinding implements Unbinder {
  private ExchangeCoinActivity target;

  public ExchangeCoinActivity_ViewBinding(ExchangeCoinActivity target) {
    // Searches the activity's decor view for the bound id.
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeCoinActivity_ViewBinding(ExchangeCoinActivity target, View source) {
    this.target = target;

    // Throws if exchange_coin_rlv is missing from the layout or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.exchange_coin_rlv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExchangeCoinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw.
    this.target = null;

    target.recyclerView = null;
  }
}
