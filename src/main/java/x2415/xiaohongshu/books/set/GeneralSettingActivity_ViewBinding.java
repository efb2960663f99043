/*
 * Looks up the language RecyclerView and the title bar in the activity's view tree and assigns
 * them to its fields; the lookup fails if either id is missing. unbind sets both fields back to
 * null and throws if it is called twice.
 */
package x2415.xiaohongshu.books.set;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.view.TitleBar;

public class GeneralSettingActivity_ViewBinding implements Unbinder {
    private GeneralSettingActivity target;

    public GeneralSettingActivity_ViewBinding(GeneralSettingActivity target) {
        // Without a source view, the window's decor view is searched, so the layout must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public GeneralSettingActivity_ViewBinding(GeneralSettingActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.Language_rlv, "field 'recyclerView'", RecyclerView.class);
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        GeneralSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.title_bar = null;
    }
}
