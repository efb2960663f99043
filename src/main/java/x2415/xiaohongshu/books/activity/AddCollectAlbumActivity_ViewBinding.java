/*
 * Looks up five views by id in the activity's layout and stores them in its fields, and clears
 * those fields again on unbind. The one-argument constructor searches from the window's decor
 * view, so the layout must already be set. Each lookup throws when the id is missing or the view
 * has a different type.
 */
package x2415.xiaohongshu.books.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.view.TitleBar;

public class AddCollectAlbumActivity_ViewBinding implements Unbinder {
  private AddCollectAlbumActivity target;

  public AddCollectAlbumActivity_ViewBinding(AddCollectAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCollectAlbumActivity_ViewBinding(AddCollectAlbumActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.title_ed = Utils.findRequiredViewAsType(source, R.id.collect_album_title_ed, "field 'title_ed'", EditText.class);
    target.content_ed = Utils.findRequiredViewAsType(source, R.id.collect_album_content_ed, "field 'content_ed'", EditText.class);
    target.switch_button = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switch_button'", SwitchButton.class);
    target.del_tv = Utils.findRequiredViewAsType(source, R.id.collect_album_del_tv, "field 'del_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddCollectAlbumActivity target = this.target;
    // unbind works once: target is nulled here, so a second call fails fast instead of clearing
    // fields on an activity that may already be gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.title_ed = null;
    target.content_ed = null;
    target.switch_button = null;
    target.del_tv = null;
  }
}
