/*
 * Butter Knife view binding that looks up R.id.comments_rlv in a source view and assigns it to the
 * activity's recyclerView; unbind nulls the field, and a second call throws IllegalStateException.
 */
package x2415.xiaohongshu.books.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;

public class MessageCommentActivity_ViewBinding implements Unbinder {
    private MessageCommentActivity target;

    public MessageCommentActivity_ViewBinding(MessageCommentActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MessageCommentActivity_ViewBinding(MessageCommentActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comments_rlv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MessageCommentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
