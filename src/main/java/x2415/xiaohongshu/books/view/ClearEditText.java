/*
 * Keeps the right-hand compound drawable slot in step with focus and text. A focus listener and a
 * text watcher both recompute whether the icon shows, and a touch override treats a finger lift
 * over the right padding column as a tap on the icon. The icon is held in a field so it can be
 * taken out of the slot and put back later; the left, top and bottom drawables are passed through
 * untouched each time.
 */
package x2415.xiaohongshu.books.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import x2415.xiaohongshu.books.R;

/**
 * Input box with a clear icon: the icon shows on the right while there is text and the box has focus; tapping
 * the icon clears the text.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When the layout gives no right icon, use the default one.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = context.getResources().getDrawable(R.drawable.ic_edit_clear);
        }
        // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set once
        // here and reused on every show.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Starts hidden even if the layout supplied text, until the box gains focus.
        setClearIconVisible(false);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setClearIconVisible(hasFocus && length() > 0);
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s already holds the new text, so clearing it hides the icon, and text set while
                // unfocused leaves it hidden.
                setClearIconVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lifting the finger inside the icon area clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // Total right padding includes the drawable and its padding. Example: width 600, total
            // padding right 80, padding right 20 accepts x between 520 and 580.
            int left = getWidth() - getTotalPaddingRight();
            if (event.getX() > left && event.getX() < getWidth() - getPaddingRight()) {
                // Clearing fires onTextChanged with length 0, which hides the icon; returning true
                // keeps super from also handling this lift.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
