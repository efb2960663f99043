/*
 * Looks up the six notification switches by id in the activity's view tree and assigns each to its
 * matching field; a missing id makes the lookup fail. unbind sets all six fields back to null. A
 * second unbind call throws IllegalStateException because target has already been cleared.
 */
package x2415.xiaohongshu.books.set;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;

import x2415.xiaohongshu.books.R;

public class NotifiSettingActivity_ViewBinding implements Unbinder {
    private NotifiSettingActivity target;

    public NotifiSettingActivity_ViewBinding(NotifiSettingActivity target) {
        // The one-argument form searches the window's decor view, so the activity's layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public NotifiSettingActivity_ViewBinding(NotifiSettingActivity target, View source) {
        this.target = target;

        target.notice_followed_sb = Utils.findRequiredViewAsType(source, R.id.notice_followed_sb, "field 'notice_followed_sb'", SwitchButton.class);
        target.notice_commented_sb = Utils.findRequiredViewAsType(source, R.id.notice_commented_sb, "field 'notice_commented_sb'", SwitchButton.class);
        target.notice_be_at_sb = Utils.findRequiredViewAsType(source, R.id.notice_be_at_sb, "field 'notice_be_at_sb'", SwitchButton.class);
        target.notice_chat_message_sb = Utils.findRequiredViewAsType(source, R.id.notice_chat_message_sb, "field 'notice_chat_message_sb'", SwitchButton.class);
        target.notice_release_note_sb = Utils.findRequiredViewAsType(source, R.id.notice_release_note_sb, "field 'notice_release_note_sb'", SwitchButton.class);
        target.notice_recommend_note_sb = Utils.findRequiredViewAsType(source, R.id.notice_recommend_note_sb, "field 'notice_recommend_note_sb'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        NotifiSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind hit the check above.
        this.target = null;

        target.notice_followed_sb = null;
        target.notice_commented_sb = null;
        target.notice_be_at_sb = null;
        target.notice_chat_message_sb = null;
        target.notice_release_note_sb = null;
        target.notice_recommend_note_sb = null;
    }
}
