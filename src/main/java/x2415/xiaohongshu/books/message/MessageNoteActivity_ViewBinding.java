/*
 * Connects MessageNoteActivity's recyclerView field to the msg_note_rlv view inside a source view,
 * and clears it again on unbind. The one-argument constructor uses the activity window's decor
 * view as that source.
 */
package x2415.xiaohongshu.books.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;

public class MessageNoteActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor; null after unbind, which marks the binding as cleared.
     */
    private MessageNoteActivity target;

    public MessageNoteActivity_ViewBinding(MessageNoteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MessageNoteActivity_ViewBinding(MessageNoteActivity target, View source) {
        this.target = target;

        // Throws if no msg_note_rlv view is found or it is not a RecyclerView, naming the field in
        // the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.msg_note_rlv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MessageNoteActivity target = this.target;
        // A second unbind fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
