/*
 * Binds SearchActivity's annotated fields to views found by id and routes the back and search
 * clicks to onViewClick. The constructor fills every field and keeps the two clickable views;
 * unbind nulls those fields and removes the listeners, and it can run only once.
 */
package x2415.xiaohongshu.books.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.view.SlidingTabLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View ivBackView;

  private View searchTvView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type makes the lookup throw, naming the field in the
    // message.
    target.search_et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'search_et'", EditText.class);
    target.search_result_ll = Utils.findRequiredViewAsType(source, R.id.search_result_ll, "field 'search_result_ll'", LinearLayout.class);
    target.search_tab = Utils.findRequiredViewAsType(source, R.id.search_tab, "field 'search_tab'", SlidingTabLayout.class);
    target.search_filter_ll = Utils.findRequiredViewAsType(source, R.id.search_filter_ll, "field 'search_filter_ll'", LinearLayout.class);
    target.note_sort_ll = Utils.findRequiredViewAsType(source, R.id.note_sort_ll, "field 'note_sort_ll'", LinearLayout.class);
    target.note_type_ll = Utils.findRequiredViewAsType(source, R.id.note_type_ll, "field 'note_type_ll'", LinearLayout.class);
    target.note_classfy_ll = Utils.findRequiredViewAsType(source, R.id.note_classfy_ll, "field 'note_classfy_ll'", LinearLayout.class);
    target.search_vp = Utils.findRequiredViewAsType(source, R.id.search_vp, "field 'search_vp'", ViewPager.class);
    // The clickable views are kept in fields so unbind can later detach their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    // Butter Knife's debouncing listener drops further clicks that arrive right after one it has
    // handled, so a double tap runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClick'");
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_et = null;
    target.search_result_ll = null;
    target.search_tab = null;
    target.search_filter_ll = null;
    target.note_sort_ll = null;
    target.note_type_ll = null;
    target.note_classfy_ll = null;
    target.search_vp = null;

    // Removing the listeners drops their reference to the activity, which the anonymous classes
    // hold through target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
