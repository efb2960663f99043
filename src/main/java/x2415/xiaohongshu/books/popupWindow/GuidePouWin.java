package x2415.xiaohongshu.books.popupWindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.utils.SPUtils;

/**
 * First-view guide (full screen, translucent). type 1: swipe left and right on an image note to see more
 * images; on close "image_guide" is saved and the guide is not shown again.
 */
public class GuidePouWin extends PopupWindow {
    public GuidePouWin(Activity activity, final int type) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_guide_layout, null);
        TextView guide_tip_tv = view.findViewById(R.id.guide_tip_tv);
        if (type == 1) {
            guide_tip_tv.setText(R.string.guide_image_tip);
        }
        // Tap anywhere to close.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.pop_anim);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (type == 1) {
                    SPUtils.put("image_guide", true);
                }
            }
        });
    }
}
