package x2415.xiaohongshu.books.set;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;

import x2415.xiaohongshu.books.R;

public class PrivacySettingActivity_ViewBinding implements Unbinder {
  private PrivacySettingActivity target;

  private View blacklistView;

  public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacySettingActivity_ViewBinding(final PrivacySettingActivity target, View source) {
    this.target = target;

    target.show_collect_sb = Utils.findRequiredViewAsType(source, R.id.show_collect_sb, "field 'show_collect_sb'", SwitchButton.class);
    target.show_follow_sb = Utils.findRequiredViewAsType(source, R.id.show_follow_sb, "field 'show_follow_sb'", SwitchButton.class);
    blacklistView = Utils.findRequiredView(source, R.id.blacklist_ll, "method 'onViewClick'");
    blacklistView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.show_collect_sb = null;
    target.show_follow_sb = null;
    blacklistView.setOnClickListener(null);
    blacklistView = null;
  }
}
