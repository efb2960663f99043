/*
 * Connects PlacePageActivity's annotated fields and its click handler to the views of a layout,
 * and undoes this on unbind. The constructor looks up every required view in source, casts it and
 * assigns it to the activity. Three views also get a DebouncingOnClickListener that forwards to
 * onViewClick, so a click that comes too soon after another is ignored. unbind nulls the
 * activity's fields and removes those listeners, and it may be called only once.
 */
package x2415.xiaohongshu.books.vip;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.view.TitleBar;

public class PlacePageActivity_ViewBinding implements Unbinder {
  private PlacePageActivity target;

  /**
   * Kept only so unbind can detach the listeners; vipTabTvView, svipTabTvView and payCheckTvView
   * are the three clickable views.
   */
  private View vipTabTvView;

  private View svipTabTvView;

  private View payCheckTvView;

  public PlacePageActivity_ViewBinding(PlacePageActivity target) {
    // With no source given, views are looked up in the window's decor view, which holds the whole
    // layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PlacePageActivity_ViewBinding(final PlacePageActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.tab_ll = Utils.findRequiredViewAsType(source, R.id.tab_ll, "field 'tab_ll'", LinearLayout.class);
    // One lookup serves both the field and the click handler; the description text is used in the
    // error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.vip_tab_tv, "field 'vip_tab_tv' and method 'onViewClick'");
    target.vip_tab_tv = Utils.castView(view, R.id.vip_tab_tv, "field 'vip_tab_tv'", TextView.class);
    vipTabTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.svip_tab_tv, "field 'svip_tab_tv' and method 'onViewClick'");
    target.svip_tab_tv = Utils.castView(view, R.id.svip_tab_tv, "field 'svip_tab_tv'", TextView.class);
    svipTabTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.vip_fl = Utils.findRequiredViewAsType(source, R.id.vip_fl, "field 'vip_fl'", FrameLayout.class);
    target.coin_ll = Utils.findRequiredViewAsType(source, R.id.coin_ll, "field 'coin_ll'", LinearLayout.class);
    target.coin_balance_tv = Utils.findRequiredViewAsType(source, R.id.coin_balance_tv, "field 'coin_balance_tv'", TextView.class);
    target.coin_rlv = Utils.findRequiredViewAsType(source, R.id.coin_rlv, "field 'coin_rlv'", RecyclerView.class);
    target.pay_ll = Utils.findRequiredViewAsType(source, R.id.pay_ll, "field 'pay_ll'", LinearLayout.class);
    target.pay_tip_tv = Utils.findRequiredViewAsType(source, R.id.pay_tip_tv, "field 'pay_tip_tv'", TextView.class);
    // pay_check_tv has a click handler but no field, so the view is only stored here for unbind.
    view = Utils.findRequiredView(source, R.id.pay_check_tv, "method 'onViewClick'");
    payCheckTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PlacePageActivity target = this.target;
    // A second unbind fails here because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.tab_ll = null;
    target.vip_tab_tv = null;
    target.svip_tab_tv = null;
    target.vip_fl = null;
    target.coin_ll = null;
    target.coin_balance_tv = null;
    target.coin_rlv = null;
    target.pay_ll = null;
    target.pay_tip_tv = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    vipTabTvView.setOnClickListener(null);
    vipTabTvView = null;
    svipTabTvView.setOnClickListener(null);
    svipTabTvView = null;
    payCheckTvView.setOnClickListener(null);
    payCheckTvView = null;
  }
}
