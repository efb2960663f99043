/*
 * Shows a wrap-sized confirmation after an item is collected: it loads a cover image from url with
 * Glide, labels it with the album name and routes clicks on the new-album row and the item row to
 * one caller listener. Unlike the other popups in this package it leaves the host window's opacity
 * alone, and its dismiss listener does nothing. The tip text's visibility depends on albumCount
 * and isNewAlbum.
 */
package x2415.xiaohongshu.books.popupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

import x2415.xiaohongshu.books.R;

public class CollectSuccessPouWin extends PopupWindow {
    public CollectSuccessPouWin(Context context, String name, String url, int albumCount, boolean isNewAlbum, View.OnClickListener listener) {
        super(context);
        initView(context, name, url, albumCount, isNewAlbum, listener);
    }

    private void initView(final Context context, String name, String url, int albumCount, boolean isNewAlbum,
                          View.OnClickListener listener) {
        // Both clickable rows get the same listener, so the caller has to branch on the view id.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_collect_success_layout, null);
        ((LinearLayout)view.findViewById(R.id.to_new_album_ll)).setOnClickListener(listener);
        ((RelativeLayout) view.findViewById(R.id.item_rl)).setOnClickListener(listener);
        ImageView iv_collect_s = view.findViewById(R.id.iv_collect_s);
        GlideUrl glideUrl = new GlideUrl(url);
        Glide.with(context)
                .load(glideUrl)
                .into(iv_collect_s);
        TextView tv_name = view.findViewById(R.id.tv_name);
        // The album name is shown after a fixed prefix, so a null name shows as that prefix
        // followed by "null".
        tv_name.setText("至 " + name);
        TextView tip_name_tv = view.findViewById(R.id.tip_name_tv);
        // The tip is visible only when albumCount is below 2 and no new album was made.
        if (albumCount >= 2) {
            tip_name_tv.setVisibility(View.GONE);
        } else {
            if (isNewAlbum) {
                tip_name_tv.setVisibility(View.GONE);
            } else {
                tip_name_tv.setVisibility(View.VISIBLE);
            }

        }
        setOutsideTouchable(true); // 设置外部可点击
        // Consumes touches on the content view that no child handles, so taps on blank parts of
        // the card do nothing.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        this.setContentView(view); // 设置View
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹出窗口的高
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹出窗口的宽
        this.setFocusable(true); // 设置弹出窗口可
        this.setAnimationStyle(R.style.pop_anim); // 设置动画
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // A non-null background lets PopupWindow handle outside touches on older platform
        // versions, and a transparent one keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
