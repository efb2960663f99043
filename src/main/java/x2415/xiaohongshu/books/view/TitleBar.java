/*
 * Inflates its layout into itself, finds the title and right text views once, and fills them from
 * the TitleBar styleable attributes; the setters later overwrite those values. The right view's
 * visibility changes only through showRightView, and its click handling only through
 * setOnRightViewClickListener.
 */
package x2415.xiaohongshu.books.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import x2415.xiaohongshu.books.R;

/**
 * Title bar: back on the left (closes the screen it is in), title in the middle, text button on the right
 * (hidden by default).
 * Layout attributes: titleText for the title, rightText for the right-hand text.
 */
public class TitleBar extends RelativeLayout {
    private TextView tv_title;
    private TextView tv_right;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        tv_title = findViewById(R.id.tv_title_text);
        tv_right = findViewById(R.id.tv_title_right);
        // With attrs null from the one-argument constructor, both getString calls return null and
        // the texts stay empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        tv_title.setText(a.getString(R.styleable.TitleBar_titleText));
        tv_right.setText(a.getString(R.styleable.TitleBar_rightText));
        // A TypedArray must be recycled after reading and not used afterwards.
        a.recycle();
        findViewById(R.id.iv_title_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the view's context is a wrapper rather than the Activity itself, the check
                // fails and the tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitleText(String title) {
        tv_title.setText(title);
    }

    public void setRightViewText(String text) {
        tv_right.setText(text);
    }

    public void showRightView(boolean show) {
        tv_right.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnRightViewClickListener(View.OnClickListener listener) {
        // Setting a listener also makes the view clickable; it still does nothing visible while
        // the view is gone.
        tv_right.setOnClickListener(listener);
    }
}
