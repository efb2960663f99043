/*
 * Connects IncomeActivity's fields to views in its layout by id, and routes clicks on the date row
 * to onViewClick; unbind undoes both.
 */
package x2415.xiaohongshu.books.withdraw;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;

public class IncomeActivity_ViewBinding implements Unbinder {
  private IncomeActivity target;

  private View view7f0800ed;

  public IncomeActivity_ViewBinding(IncomeActivity target) {
    // Uses the window's decor view as the root to search, so the layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public IncomeActivity_ViewBinding(final IncomeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type.
    target.totalText = Utils.findRequiredViewAsType(source, R.id.total_text, "field 'totalText'", TextView.class);
    target.chooseDateText = Utils.findRequiredViewAsType(source, R.id.choose_date_text, "field 'chooseDateText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.income_rlv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.choose_date_rl, "method 'onViewClick'");
    // Kept so unbind can remove the click listener from the same view.
    view7f0800ed = view;
    // The debouncing listener drops rapid repeat taps, so the picker is not opened twice by one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    IncomeActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalText = null;
    target.chooseDateText = null;
    target.recyclerView = null;

    view7f0800ed.setOnClickListener(null);
    view7f0800ed = null;
  }
}
