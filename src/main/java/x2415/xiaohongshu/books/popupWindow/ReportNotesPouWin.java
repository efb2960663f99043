/*
 * Bottom report form whose reason rows act as a single-choice group, tracked by selectedView and
 * reasonId. Submit sends the chosen reason with reasonType, parentId and the trimmed text through
 * a new FeedbackModel. While the popup exists it is registered on the default EventBus and dims
 * the host Activity, and the dismiss listener undoes both. A FB_SUBMIT_SUCCESS message dismisses
 * it.
 */
package x2415.xiaohongshu.books.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.FbReasonList;
import x2415.xiaohongshu.books.model.FeedbackModel;
import x2415.xiaohongshu.books.utils.EventMessage;
import x2415.xiaohongshu.books.view.toast.Toaster;

/**
 * Report: pick a reason, optionally write extra details, then submit (feedback_submit); closes on receiving
 * "fb_submit_success".
 * reasonType is the type of the reported object (2 = note), parentId is its id.
 */
public class ReportNotesPouWin extends PopupWindow {
    /**
     * The currently highlighted row, null until the first tap.
     */
    private TextView selectedView;
    /**
     * 0 means no reason picked yet, so a reason whose id is 0 is treated the same as no choice.
     */
    private int reasonId = 0;

    public ReportNotesPouWin(Context context, int reasonType, int parentId, FbReasonList reasons) {
        super(context);
        initView(context, reasonType, parentId, reasons);
    }

    private void initView(final Context context, final int reasonType, final int parentId, FbReasonList reasons) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_report_layout, null);
        LinearLayout reason_ll = view.findViewById(R.id.report_reason_ll);
        final EditText et_content = view.findViewById(R.id.report_content_et);
        if (reasons.getList() != null) {
            for (final FbReasonList.ListBean reason : reasons.getList()) {
                final TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_reason_tv, reason_ll, false);
                item.setText(reason.getReason_title());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The previous highlight is cleared first, so only one row is selected.
                        // Tapping the same row again leaves it selected.
                        if (selectedView != null) {
                            selectedView.setSelected(false);
                        }
                        selectedView = item;
                        item.setSelected(true);
                        reasonId = reason.getReason_id();
                    }
                });
                reason_ll.addView(item);
            }
        }
        view.findViewById(R.id.report_submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a chosen reason, a toast asks for one and nothing is sent.
                if (reasonId == 0) {
                    Toaster.showShort(context, context.getString(R.string.report_choose_reason));
                    return;
                }
                // The extra text is trimmed and may be empty. The popup stays open until the
                // success event arrives.
                new FeedbackModel().feedback_submit(context, reasonId, reasonType, parentId, et_content.getText().toString().trim(), null);
            }
        });
        view.findViewById(R.id.report_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setOutsideTouchable(true); // make outside touchable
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
                // Unregistering here balances the register call in initView. Without it the bus
                // keeps this popup as a subscriber after it closes.
                EventBus.getDefault().unregister(ReportNotesPouWin.this);
                backgroundAlpha(context, 1f);
            }
        });
        backgroundAlpha(context, 0.5f);
        // Registration happens after the view is fully built, so a success event can only reach a
        // complete popup.
        EventBus.getDefault().register(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so dismiss() is safe whatever thread
     * posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        // Calling equals on the constant means a message with a null tag is simply ignored.
        if (FeedbackModel.FB_SUBMIT_SUCCESS.equals(message.getTag())) {
            dismiss();
        }
    }

    /*
     * Set the background.
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        // A non-Activity context throws ClassCastException. The alpha applies to the whole
        // activity window.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
