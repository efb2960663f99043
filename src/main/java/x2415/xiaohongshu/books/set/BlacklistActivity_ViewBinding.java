/*
 * Finds the blacklist RecyclerView in the activity's view tree and stores it in the activity's
 * recyclerView field. unbind clears that field again, and a second unbind call throws
 * IllegalStateException.
 */
package x2415.xiaohongshu.books.set;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;

public class BlacklistActivity_ViewBinding implements Unbinder {
    private BlacklistActivity target;

    public BlacklistActivity_ViewBinding(BlacklistActivity target) {
        // With no source view given, lookup starts from the window's decor view, so the content
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public BlacklistActivity_ViewBinding(BlacklistActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.blacklist_rlv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BlacklistActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
