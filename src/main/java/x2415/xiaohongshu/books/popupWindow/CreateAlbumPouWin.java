/*
 * Full-width popup for naming a new album. It shows an optional cover with rounded corners and an
 * EditText, the complete button passes the typed name to the caller, and the cancel button hides
 * the keyboard if it is showing and then dismisses. Complete neither dismisses nor hides the
 * keyboard, so the popup stays open until cancel, an outside touch or the caller closes it.
 * Building it dims the host window to half opacity, dismissing restores full opacity, and the
 * context must be an Activity.
 */
package x2415.xiaohongshu.books.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.utils.AppUtils;

public class CreateAlbumPouWin extends PopupWindow {
    /**
     * Crops the image to fill the view, then rounds all four corners with a 3dp radius converted
     * to pixels and no margin. The field is public and rebuilt on each initView call.
     */
    public MultiTransformation<Bitmap> multiLeft;
    public CreateAlbumPouWin(Context context, String url, final ActionClickListener listener) {
        super(context);
        initView(context, url, listener);
    }

    private void initView(final Context context, String url, final ActionClickListener listener) {
        multiLeft = new MultiTransformation<>(new CenterCrop(),
                new RoundedCornersTransformation(AppUtils.dip2px(context, 3.0F), 0,
                        RoundedCornersTransformation.CornerType.ALL));

        View view = LayoutInflater.from(context).inflate(R.layout.create_new_album_view, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel_create);
        TextView tv_complete = view.findViewById(R.id.tv_complete_create);
        final EditText et_name_content = view.findViewById(R.id.et_content);
        ImageView iv_create = view.findViewById(R.id.iv_create);
        // The name is passed exactly as typed, with no trimming and no check for an empty name.
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
     public void onClick(View v) {
                listener.ensureClick(et_name_content.getText().toString());
            }
        });

        // The keyboard is toggled only when it is showing, because showOrHide would otherwise open
        // it just as the popup closes.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
     public void onClick(View v) {
                if (AppUtils.isShowing(context)) {
                    AppUtils.showOrHide(context);
                }
                dismiss();
            }
        });
        // A null or empty url skips loading, so the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(url)) {
            GlideUrl glideUrl = new GlideUrl(url);
            //加载图片
            Glide.with(context)
                    .load(glideUrl)
                    .apply(RequestOptions.bitmapTransform(multiLeft))
                    .into(iv_create);
        }

        setOutsideTouchable(true); // 设置外部可点击
        // Consumes touches on the content view that no child handles, so the name field and
        // buttons still receive theirs.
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

    /**
     * ensureClick receives the raw field text, which may be empty, and the popup is still showing
     * when it runs.
     */
    public interface ActionClickListener {
        void ensureClick(String str);
    }
}
