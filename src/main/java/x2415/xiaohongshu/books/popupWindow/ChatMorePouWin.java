/*
 * Builds a full-width menu popup with home, block, report and cancel entries, where the first
 * three share one caller-supplied click listener, so the caller tells them apart by the clicked
 * view's id. Cancel only dismisses. Building the popup dims the host window to half opacity at
 * once, not when it is shown, and only the dismiss listener sets it back to full. The context must
 * be an Activity because backgroundAlpha casts it.
 */
package x2415.xiaohongshu.books.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import x2415.xiaohongshu.books.R;

public class ChatMorePouWin extends PopupWindow {
    public ChatMorePouWin(Context context, int status, View.OnClickListener listener) {
        super(context);
        initView(context, status, listener);
    }

    private void initView(final Context context, int status, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_more_layout, null);
        TextView chat_more_home_tv = view.findViewById(R.id.chat_more_home_tv);
        chat_more_home_tv.setOnClickListener(listener);
        TextView chat_more_block_tv = view.findViewById(R.id.chat_more_block_tv);
        chat_more_block_tv.setOnClickListener(listener);
        // Only status 2 gives the unblock label, and every other value, including 0 or unknown
        // codes, shows the block label.
        if (status == 2) {
            chat_more_block_tv.setText("取消屏蔽消息");
        } else {
            chat_more_block_tv.setText("屏蔽消息");
        }
        TextView chat_more_report_tv = view.findViewById(R.id.chat_more_report_tv);
        chat_more_report_tv.setOnClickListener(listener);
        TextView chat_more_cancel_tv = view.findViewById(R.id.chat_more_cancel_tv);
        // Cancel closes the popup without calling the shared listener.
        chat_more_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
     public void onClick(View v) {
                dismiss();
            }
        });
        setOutsideTouchable(true); // 设置外部可点击
        // Returning true consumes touches on the content view that no child handles, so the
        // labelled entries still get their own clicks first.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        this.setContentView(view); // 设置View
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹出窗口的高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置弹出窗口的宽
        this.setFocusable(true); // 设置弹出窗口可
        this.setAnimationStyle(R.style.pop_anim); // 设置动画
        // Pairs with the 0.5 set at the end of initView, so every way of closing the popup
        // restores full opacity.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
     public void onDismiss() {
                backgroundAlpha(context, 1f); // 设置背景颜色变化
            }
        });
        backgroundAlpha(context, 0.5f); // 设置背景颜色变化
    }

    /*
     * 设置背景
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        // A non-Activity context fails here with a ClassCastException. The alpha, 0 to 1, applies
        // to the whole host window.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
