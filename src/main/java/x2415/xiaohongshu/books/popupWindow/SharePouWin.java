package x2415.xiaohongshu.books.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import x2415.xiaohongshu.books.R;

/**
 * Share panel for a note: tapping any item hands it to the caller's listener (told apart by id).
 * Only image notes (type 1) have "save image". Only the user's own notes have "delete", and they lack
 * "not interested" and "report".
 */
public class SharePouWin extends PopupWindow {
    private static final int[] ITEM_IDS = {R.id.share_friend_ll, R.id.ic_content_share_chart, R.id.ic_content_share_link,
            R.id.ic_content_share_download, R.id.ic_content_share_download_all, R.id.ic_content_share_dislike,
            R.id.ic_content_share_report, R.id.ic_content_share_delete};

    public SharePouWin(Context context, int noteType, boolean isOneself, View.OnClickListener listener) {
        super(context);
        initView(context, noteType, isOneself, listener);
    }

    private void initView(final Context context, int noteType, boolean isOneself, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_share_layout, null);
        for (int id : ITEM_IDS) {
            view.findViewById(id).setOnClickListener(listener);
        }
        view.findViewById(R.id.ic_content_share_download).setVisibility(noteType == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.ic_content_share_download_all).setVisibility(noteType == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.ic_content_share_dislike).setVisibility(isOneself ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.ic_content_share_report).setVisibility(isOneself ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.ic_content_share_delete).setVisibility(isOneself ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.share_cancel_tv).setOnClickListener(new View.OnClickListener() {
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
                backgroundAlpha(context, 1f);
            }
        });
        backgroundAlpha(context, 0.5f);
    }

    /*
     * Sets the background.
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
