/*
 * Fills the help screen's four annotated view fields by id under a root view, and on unbind sets
 * them back to null; unbinding twice throws.
 */
package x2415.xiaohongshu.books.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.view.TitleBar;

public class HelpAndCustomeServiceActivity_ViewBinding implements Unbinder {
  private HelpAndCustomeServiceActivity target;

  public HelpAndCustomeServiceActivity_ViewBinding(HelpAndCustomeServiceActivity target) {
    // The decor view is the window's top view, so every id in the content layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public HelpAndCustomeServiceActivity_ViewBinding(HelpAndCustomeServiceActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if its id is missing or the view has another type, so a layout
    // mismatch surfaces as soon as the screen binds.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.question_type_rlv = Utils.findRequiredViewAsType(source, R.id.question_type_rlv, "field 'question_type_rlv'", RecyclerView.class);
    target.question_ed = Utils.findRequiredViewAsType(source, R.id.question_ed, "field 'question_ed'", EditText.class);
    target.question_img_rlv = Utils.findRequiredViewAsType(source, R.id.question_img_rlv, "field 'question_img_rlv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HelpAndCustomeServiceActivity target = this.target;
    // The first unbind sets target to null, so a repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.question_type_rlv = null;
    target.question_ed = null;
    target.question_img_rlv = null;
  }
}
