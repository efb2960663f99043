/*
 * Binds four views of the avatar and nickname screen into its fields and routes clicks on the
 * avatar image and the go button to onViewClick. Debouncing listeners drop a second click that
 * arrives while one is still being handled. The clicked views are also kept here so unbind can
 * detach their listeners after clearing the fields.
 */
package x2415.xiaohongshu.books.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;

public class AvatarNickActivity_ViewBinding implements Unbinder {
  private AvatarNickActivity target;

  /**
   * Kept separately from the activity's fields so the listener can still be removed after those
   * fields are nulled.
   */
  private View avatarIvView;

  private View avatarNickGoView;

  public AvatarNickActivity_ViewBinding(AvatarNickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AvatarNickActivity_ViewBinding(final AvatarNickActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.avatar_iv, "field 'avatar_iv' and method 'onViewClick'");
    target.avatar_iv = Utils.castView(view, R.id.avatar_iv, "field 'avatar_iv'", ImageView.class);
    avatarIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.btn_login_picture_add = Utils.findRequiredViewAsType(source, R.id.btn_login_picture_add, "field 'btn_login_picture_add'", ImageView.class);
    target.nike_name_ed = Utils.findRequiredViewAsType(source, R.id.nike_name_ed, "field 'nike_name_ed'", EditText.class);
    view = Utils.findRequiredView(source, R.id.avatar_nick_go, "field 'avatar_nick_go' and method 'onViewClick'");
    target.avatar_nick_go = Utils.castView(view, R.id.avatar_nick_go, "field 'avatar_nick_go'", TextView.class);
    avatarNickGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AvatarNickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws before touching views whose listeners are already
    // gone.
    this.target = null;

    target.avatar_iv = null;
    target.btn_login_picture_add = null;
    target.nike_name_ed = null;
    target.avatar_nick_go = null;

    // Removing the listeners drops their reference to the activity through the captured target.
    avatarIvView.setOnClickListener(null);
    avatarIvView = null;
    avatarNickGoView.setOnClickListener(null);
    avatarNickGoView = null;
  }
}
