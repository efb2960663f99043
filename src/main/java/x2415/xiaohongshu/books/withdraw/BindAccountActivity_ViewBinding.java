/*
 * Assigns BindAccountActivity's eight view fields from views found by id and routes taps on
 * get_code_tv, bind_account_go and tv_xyvg to its onViewClick. Those three views are also kept
 * here so that unbind can detach their listeners after clearing the activity's fields. unbind
 * works once; a second call finds target null and throws.
 */
package x2415.xiaohongshu.books.withdraw;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  private View getCodeTvView;
  private View bindAccountGoView;
  private View tvXyvgView;

  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    // With no explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the listeners below can call it. They capture this parameter rather than
   * the field, so unbind nulling the field does not change them.
   */
  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    this.target = target;

    View view;
    target.bank_account_ed = Utils.findRequiredViewAsType(source, R.id.bank_account_ed, "field 'bank_account_ed'", EditText.class);
    target.bank_name_ed = Utils.findRequiredViewAsType(source, R.id.bank_name_ed, "field 'bank_name_ed'", EditText.class);
    target.real_name_ed = Utils.findRequiredViewAsType(source, R.id.real_name_ed, "field 'real_name_ed'", EditText.class);
    target.bank_account_phone_ed = Utils.findRequiredViewAsType(source, R.id.bank_account_phone_ed, "field 'bank_account_phone_ed'", EditText.class);
    target.bank_account_code_ed = Utils.findRequiredViewAsType(source, R.id.bank_account_code_ed, "field 'bank_account_code_ed'", EditText.class);
    // findRequiredView throws when the id is absent, and castView throws when the view is not a
    // TextView; each message names the field.
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'get_code_tv' and method 'onViewClick'");
    target.get_code_tv = Utils.castView(view, R.id.get_code_tv, "field 'get_code_tv'", TextView.class);
    getCodeTvView = view;
    // DebouncingOnClickListener drops clicks that arrive before a previous one has been handled in
    // the same frame, so near-simultaneous taps on any of these views produce one onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account_go, "field 'bind_account_go' and method 'onViewClick'");
    target.bind_account_go = Utils.castView(view, R.id.bind_account_go, "field 'bind_account_go'", TextView.class);
    bindAccountGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xyvg, "field 'tv_xyvg' and method 'onViewClick'");
    target.tv_xyvg = Utils.castView(view, R.id.tv_xyvg, "field 'tv_xyvg'", TextView.class);
    tvXyvgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bank_account_ed = null;
    target.bank_name_ed = null;
    target.real_name_ed = null;
    target.bank_account_phone_ed = null;
    target.bank_account_code_ed = null;
    target.get_code_tv = null;
    target.bind_account_go = null;
    target.tv_xyvg = null;

    // Detaching the listeners stops taps from reaching the activity once bindings are cleared.
    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    bindAccountGoView.setOnClickListener(null);
    bindAccountGoView = null;
    tvXyvgView.setOnClickListener(null);
    tvXyvgView = null;
  }
}
