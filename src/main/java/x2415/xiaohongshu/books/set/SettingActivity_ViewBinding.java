/*
 * Wires SettingActivity's two view fields and seven clickable rows to the layout, and routes every
 * row click to onViewClick through a debouncing listener. Each clickable view is kept in its own
 * field so unbind can detach its listener later. unbind clears the activity's fields and every
 * listener, and it can run only once per binding.
 */
package x2415.xiaohongshu.books.set;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Holds the logout row so unbind can remove its click listener.
   */
  private View view7f080372;

  private View view7f08003b;

  private View view7f080455;

  private View view7f080405;

  private View view7f0801bf;

  private View view7f0801ea;

  private View view7f080018;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The one-argument form searches the activity window's decor view, so setContentView must have
    // run first.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // logout_account_ll is both a bound field and a click source, so one lookup serves both, and
    // its error message names each use.
    view = Utils.findRequiredView(source, R.id.logout_account_ll, "field 'logout_account_ll' and method 'onViewClick'");
    target.logout_account_ll = Utils.castView(view, R.id.logout_account_ll, "field 'logout_account_ll'", TextView.class);
    view7f080372 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's reset has run
    // on the main thread, so a quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // about_red_book is looked up only as a field and gets no click listener.
    target.about_red_book = Utils.findRequiredViewAsType(source, R.id.about_red_book, "field 'about_red_book'", TextView.class);
    // The remaining rows are needed only as click sources, so no activity field is set for them. A
    // missing id still throws.
    view = Utils.findRequiredView(source, R.id.account_and_security_ll, "method 'onViewClick'");
    view7f08003b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_setting_ll, "method 'onViewClick'");
    view7f080455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_settings_ll, "method 'onViewClick'");
    view7f080405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.general_settings_ll, "method 'onViewClick'");
    view7f0801bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_service_ll, "method 'onViewClick'");
    view7f0801ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_ll, "method 'onViewClick'");
    view7f080018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logout_account_ll = null;
    target.about_red_book = null;

    // Detaching each listener releases that listener's reference to the activity, so the views no
    // longer keep it reachable.
    view7f080372.setOnClickListener(null);
    view7f080372 = null;
    view7f08003b.setOnClickListener(null);
    view7f08003b = null;
    view7f080455.setOnClickListener(null);
    view7f080455 = null;
    view7f080405.setOnClickListener(null);
    view7f080405 = null;
    view7f0801bf.setOnClickListener(null);
    view7f0801bf = null;
    view7f0801ea.setOnClickListener(null);
    view7f0801ea = null;
    view7f080018.setOnClickListener(null);
    view7f080018 = null;
  }
}
