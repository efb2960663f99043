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
 * 笔记的分享面板:点任一项交给调用方的 listener(按 id 区分)。
 * 图文笔记(type 1)才有保存图片,自己的笔记才有删除、没有不感兴趣和举报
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

        setOutsideTouchable(true); // 设置外部可点击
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
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
        backgroundAlpha(context, 0.5f);
    }

    /*
     * 设置背景
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
