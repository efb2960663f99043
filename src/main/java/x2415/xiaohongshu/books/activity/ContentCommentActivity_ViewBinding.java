/*
 * Fills the activity's three annotated view fields by looking each id up under a root view, and on
 * unbind sets them and its own target reference to null.
 */
package x2415.xiaohongshu.books.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.view.TitleBar;

public class ContentCommentActivity_ViewBinding implements Unbinder {
  private ContentCommentActivity target;

  public ContentCommentActivity_ViewBinding(ContentCommentActivity target) {
    // With no root given, the window's decor view is searched, which contains the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ContentCommentActivity_ViewBinding(ContentCommentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.search_ed = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'search_ed'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.at_user_rlv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ContentCommentActivity target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.search_ed = null;
    target.recyclerView = null;
  }
}
