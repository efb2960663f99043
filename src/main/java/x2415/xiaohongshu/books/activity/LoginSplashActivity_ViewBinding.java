/*
 * Binds LoginSplashActivity's views to its fields, sends taps on get_code_tv, login_mode_tv and
 * login_go to the activity's one onViewClick, and undoes all of this in unbind. The constructor
 * looks up each id under the source view. A missing id, or a view of the wrong type, throws
 * IllegalStateException naming the field, so the layout and the activity's fields must match. The
 * three clickable views are also kept in this object's own fields, so unbind can detach their
 * listeners after the activity's fields are cleared. unbind works only once.
 */
package x2415.xiaohongshu.books.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;

public class LoginSplashActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already released.
   */
  private LoginSplashActivity target;

  private View getCodeTvView;

  private View loginModeTvView;

  private View loginGoView;

  /**
   * The one-argument form searches the whole window from the decor view, so it only finds these
   * ids after the activity has set its content view.
   */
  public LoginSplashActivity_ViewBinding(LoginSplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginSplashActivity_ViewBinding(final LoginSplashActivity target, View source) {
    this.target = target;

    View view;
    // Each description string appears only in the exception message when the lookup or the cast
    // fails.
    target.splash_rlv = Utils.findRequiredViewAsType(source, R.id.splash_rlv, "field 'splash_rlv'", RecyclerView.class);
    target.phone_ed = Utils.findRequiredViewAsType(source, R.id.phone_ed, "field 'phone_ed'", EditText.class);
    target.code_ed = Utils.findRequiredViewAsType(source, R.id.code_ed, "field 'code_ed'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'get_code_tv' and method 'onViewClick'");
    target.get_code_tv = Utils.castView(view, R.id.get_code_tv, "field 'get_code_tv'", TextView.class);
    getCodeTvView = view;
    // DebouncingOnClickListener ignores a click that arrives before the last accepted click has
    // re-enabled clicks on the main thread, so a quick double tap on the code button reaches
    // onViewClick once. onViewClick must tell the three views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.password_ed = Utils.findRequiredViewAsType(source, R.id.password_ed, "field 'password_ed'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_mode_tv, "field 'login_mode_tv' and method 'onViewClick'");
    target.login_mode_tv = Utils.castView(view, R.id.login_mode_tv, "field 'login_mode_tv'", TextView.class);
    loginModeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_go, "field 'login_go' and method 'onViewClick'");
    target.login_go = Utils.castView(view, R.id.login_go, "field 'login_go'", TextView.class);
    loginGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginSplashActivity target = this.target;
    // Clearing this.target before anything else makes a second unbind throw, instead of calling
    // setOnClickListener on listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splash_rlv = null;
    target.phone_ed = null;
    target.code_ed = null;
    target.get_code_tv = null;
    target.password_ed = null;
    target.login_mode_tv = null;
    target.login_go = null;

    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    loginModeTvView.setOnClickListener(null);
    loginModeTvView = null;
    loginGoView.setOnClickListener(null);
    loginGoView = null;
  }
}
