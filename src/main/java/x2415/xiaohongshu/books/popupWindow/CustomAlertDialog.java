/*
 * Builds an alert dialog through chained calls. builder() must run first: it inflates the layout,
 * finds the four text views and creates the Dialog that every setter and show() use, so calling a
 * setter before it hits null fields. The setters fill those views and return this, and show()
 * displays the result.
 */
package x2415.xiaohongshu.books.popupWindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import x2415.xiaohongshu.books.R;

/**
 * Alert dialog: title (hidden when empty), content, and two buttons, cancel and confirm. Tapping a button
 * closes the dialog first, then calls back.
 */
public class CustomAlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView tv_title;
    private TextView tv_msg;
    private TextView tv_negative;
    private TextView tv_positive;

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    public CustomAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        tv_title = view.findViewById(R.id.tv_dialog_title);
        tv_msg = view.findViewById(R.id.tv_dialog_msg);
        tv_negative = view.findViewById(R.id.tv_dialog_negative);
        tv_positive = view.findViewById(R.id.tv_dialog_positive);
        dialog = new Dialog(context);
        // The inflated layout carries its own title view, so the platform title bar is dropped.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // A transparent window background lets only the inflated layout's own background show,
        // without the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 80% of the screen width. For example, 1080 px gives 864 px. It is written
        // back through setAttributes so the window picks it up.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        window.setAttributes(lp);
        return this;
    }

    public CustomAlertDialog setTitle(String title) {
        tv_title.setText(title);
        // TextUtils.isEmpty covers both null and "", so either value hides the title row entirely.
        tv_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CustomAlertDialog setMsg(String msg) {
        tv_msg.setText(msg);
        return this;
    }

    public CustomAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(tv_positive, text, listener);
        return this;
    }

    public CustomAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(tv_negative, text, listener);
        return this;
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        // A button becomes visible only here. A button whose setter is never called keeps whatever
        // visibility the layout gives it.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A null listener is allowed, and the button then only dismisses.
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
