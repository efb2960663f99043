/*
 * Connects StartChattingActivity's five view fields to views found in a source view, and routes
 * clicks on the search field and the cancel text to onViewClick through debouncing listeners.
 * unbind clears the fields, then detaches both listeners using the views it kept. The one-argument
 * constructor uses the activity window's decor view as the source.
 */
package x2415.xiaohongshu.books.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.view.ClearEditText;

public class StartChattingActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor; null after unbind, which marks the binding as cleared.
     */
    private StartChattingActivity target;
    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    private View editTextView;
    /**
     * Kept only so unbind can remove the click listener from the cancel view.
     */
    private View searchCancelView;

    public StartChattingActivity_ViewBinding(StartChattingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StartChattingActivity_ViewBinding(final StartChattingActivity target, View source) {
        this.target = target;
        // Throws if the view is missing; the description names both the field and the click method
        // that depend on it.
        View editText = Utils.findRequiredView(source, R.id.search_attention_ed, "field 'editText' and method 'onViewClick'");
        // Throws if the found view is not a ClearEditText.
        target.editText = Utils.castView(editText, R.id.search_attention_ed, "field 'editText'", ClearEditText.class);
        editTextView = editText;
        // The debouncing listener collapses rapid repeated clicks, then passes the clicked view to
        // onViewClick, which tells the two sources apart by id.
        editText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View cancel = Utils.findRequiredView(source, R.id.search_cancel_tv, "field 'search_cancel_tv' and method 'onViewClick'");
        target.search_cancel_tv = Utils.castView(cancel, R.id.search_cancel_tv, "field 'search_cancel_tv'", TextView.class);
        searchCancelView = cancel;
        cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        // Each of these lookups throws if its view is missing or has the wrong type.
        target.search_result_rl = Utils.findRequiredViewAsType(source, R.id.search_result_rl, "field 'search_result_rl'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_attention_rlv, "field 'recyclerView'", RecyclerView.class);
        target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.search_attention_rlv2, "field 'recyclerView2'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StartChattingActivity target = this.target;
        // A second unbind fails here, before the listener views, already set to null, would be
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.search_cancel_tv = null;
        target.search_result_rl = null;
        target.recyclerView = null;
        target.recyclerView2 = null;

        // Removing the listeners stops the views from holding on to the activity through target.
        editTextView.setOnClickListener(null);
        editTextView = null;
        searchCancelView.setOnClickListener(null);
        searchCancelView = null;
    }
}
