/*
 * Bottom popup that adds one row per dislike reason from the bean and offers report and cancel
 * items. All rows submit through one FeedbackModel shared by the popup. Tapping a reason does not
 * dismiss the popup in this code. Building it dims the host activity to half opacity, and
 * dismissing restores full opacity, so the context must be an Activity.
 */
package x2415.xiaohongshu.books.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.DislikeReasonListBean;
import x2415.xiaohongshu.books.model.FeedbackModel;

/**
 * Not interested: lists the reasons, tapping one submits it (dislike_submit); on success the caller receives
 * "dislike_submit_success" and closes it; the report item at the bottom is handed to reportListener.
 */
public class DislikePouWin extends PopupWindow {

    public DislikePouWin(Context context, DislikeReasonListBean reasons, View.OnClickListener reportListener) {
        super(context);
        initView(context, reasons, reportListener);
    }

    private void initView(final Context context, DislikeReasonListBean reasons, final View.OnClickListener reportListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_dislike_layout, null);
        LinearLayout reason_ll = view.findViewById(R.id.dislike_reason_ll);
        final FeedbackModel feedbackModel = new FeedbackModel();
        // A null list leaves only the report and cancel items.
        if (reasons.getList() != null) {
            for (final DislikeReasonListBean.ListBean reason : reasons.getList()) {
                // The row is inflated against reason_ll without attaching, so the item layout's
                // params apply, and it is added by hand below.
                TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_reason_tv, reason_ll, false);
                item.setText(reason.getDislike_title());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each listener captures its own reason, and sends its type, id and title
                        // together.
                        feedbackModel.dislike_submit(context, reason.getDislike_type(), reason.getDislike_id(), reason.getDislike_title());
                    }
                });
                reason_ll.addView(item);
            }
        }
        view.findViewById(R.id.dislike_report_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // reportListener must be non-null. dismiss() runs first, so the dim is undone
                // before the report flow starts.
                reportListener.onClick(v);
            }
        });
        view.findViewById(R.id.dislike_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setOutsideTouchable(true); // make outside touchable
        // Returning true consumes touches that reach the content root without hitting a child, so
        // they go no further.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        this.setContentView(view); // set the View
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // set the popup window's height
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // set the popup window's width
        this.setFocusable(true); // make the popup window focusable
        this.setAnimationStyle(R.style.pop_anim); // set the animation
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
        // The dim is applied at construction, not at show time. The dismiss listener above is the
        // only place that restores it.
        backgroundAlpha(context, 0.5f);
    }

    /*
     * Set the background
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        // A non-Activity context throws ClassCastException here. lp.alpha fades the whole activity
        // window, not just the popup.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
