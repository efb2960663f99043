/*
 * Binds the activity's recyclerView field to the follow_rlv view, found in the window's decor view
 * unless another root is passed, and clears it on unbind.
 */
package x2415.xiaohongshu.books.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;

public class MessageFollowActivity_ViewBinding implements Unbinder {
    private MessageFollowActivity target;

    public MessageFollowActivity_ViewBinding(MessageFollowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MessageFollowActivity_ViewBinding(MessageFollowActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.follow_rlv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MessageFollowActivity target = this.target;
        // A second unbind throws, because target is nulled just below after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
