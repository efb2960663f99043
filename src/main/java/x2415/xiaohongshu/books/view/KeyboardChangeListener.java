/*
 * Registers itself on the content view's tree observer in the private constructor, so every layout
 * pass re-measures the gap between the root view's height and the bottom of the visible window
 * frame. The listener fires only on changes of the shown state, not on every pass.
 */
package x2415.xiaohongshu.books.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Soft keyboard show/hide listener: when the window's visible area is more than a quarter shorter than the
 * root view, the keyboard counts as shown. Calls back when the state changes.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View mContentView;
    private KeyboardListener mKeyboardListener;
    private boolean mShowing = false;

    public static KeyboardChangeListener create(Activity activity) {
        return new KeyboardChangeListener(activity);
    }

    private KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        mKeyboardListener = keyboardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mContentView.getWindowVisibleDisplayFrame(rect);
        int rootHeight = mContentView.getRootView().getHeight();
        // Example: root 2000, visible bottom 1200 gives 800, above 500, so shown with height 800;
        // a 100 px gap stays hidden.
        int keyboardHeight = rootHeight - rect.bottom;
        boolean showing = keyboardHeight > rootHeight / 4;
        if (showing != mShowing) {
            mShowing = showing;
            if (mKeyboardListener != null) {
                // Hiding reports height 0.
                mKeyboardListener.onKeyboardChange(showing, showing ? keyboardHeight : 0);
            }
        }
    }

    public interface KeyboardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
