/*
 * Attaches the two image views of BigPictureViewActivity to its fields by id and clears them again
 * on unbind. The one-argument constructor searches the window's decor view.
 */
package x2415.xiaohongshu.books.message;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;

public class BigPictureViewActivity_ViewBinding implements Unbinder {
  private BigPictureViewActivity target;

  public BigPictureViewActivity_ViewBinding(BigPictureViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigPictureViewActivity_ViewBinding(BigPictureViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.photo_img_iv = Utils.findRequiredViewAsType(source, R.id.photo_img_iv, "field 'photo_img_iv'", ImageView.class);
    target.ic_talk_pic_download = Utils.findRequiredViewAsType(source, R.id.ic_talk_pic_download, "field 'ic_talk_pic_download'", ImageView.class);
  }

  @Override
  public void unbind() {
    BigPictureViewActivity target = this.target;
    // Clearing target first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo_img_iv = null;
    target.ic_talk_pic_download = null;
  }
}
