/*
 * Butter Knife view binding for BookBiIncomeActivity. The constructor fills the activity's three
 * view fields from the source view and routes clicks on choose_date_rl to onViewClick through a
 * debouncing listener. unbind clears the fields and that listener, and a second call throws.
 */
package x2415.xiaohongshu.books.withdraw;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;

public class BookBiIncomeActivity_ViewBinding implements Unbinder {
  private BookBiIncomeActivity target;

  /**
   * Kept so that unbind can detach the click listener from this exact view.
   */
  private View view7f0800ed;

  public BookBiIncomeActivity_ViewBinding(BookBiIncomeActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public BookBiIncomeActivity_ViewBinding(final BookBiIncomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given type. The
    // quoted string names the field in that error.
    target.totalText = Utils.findRequiredViewAsType(source, R.id.total_text, "field 'totalText'", TextView.class);
    target.chooseDateText = Utils.findRequiredViewAsType(source, R.id.choose_date_text, "field 'chooseDateText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.income_rlv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.choose_date_rl, "method 'onViewClick'");
    view7f0800ed = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    BookBiIncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above.
    this.target = null;

    target.totalText = null;
    target.chooseDateText = null;
    target.recyclerView = null;

    view7f0800ed.setOnClickListener(null);
    view7f0800ed = null;
  }
}
