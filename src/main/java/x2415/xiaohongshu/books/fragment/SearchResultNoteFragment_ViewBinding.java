/*
 * Finds the find_rlv RecyclerView and the go_top_iv image in the fragment's root view on
 * construction, and fills the fragment's fields with them. unbind nulls both fields and drops the
 * target, so a second unbind throws IllegalStateException.
 */
package x2415.xiaohongshu.books.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;

public class SearchResultNoteFragment_ViewBinding implements Unbinder {
  private SearchResultNoteFragment target;

  public SearchResultNoteFragment_ViewBinding(SearchResultNoteFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.find_rlv, "field 'recyclerView'", RecyclerView.class);
    target.go_top_iv = Utils.findRequiredViewAsType(source, R.id.go_top_iv, "field 'go_top_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchResultNoteFragment target = this.target;
    // The target is cleared before the fields, so any later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.go_top_iv = null;
  }
}
