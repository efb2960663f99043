package x2415.xiaohongshu.books.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bumptech.glide.request.RequestOptions;

import java.math.BigDecimal;
import java.math.RoundingMode;

import x2415.xiaohongshu.books.BookApplication;

/**
 * 常用工具:尺寸换算、屏幕尺寸、数字与时长格式化、键盘、剪贴板等
 */
public class AppUtils {

    private static DisplayMetrics metrics() {
        return BookApplication.getInstance().getResources().getDisplayMetrics();
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * metrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float sp2px(float spValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, metrics());
    }

    public static int getDisplayWidth() {
        return metrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return metrics().heightPixels;
    }

    /**
     * 保留两位小数(四舍五入)
     */
    public static float getFloat2(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * a 是否大于 b
     */
    public static boolean compare(double a, double b) {
        return BigDecimal.valueOf(a).compareTo(BigDecimal.valueOf(b)) > 0;
    }

    /**
     * 数量显示:不足一万原样,一万以上如 1.2萬
     */
    public static String totalCoin(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        String w = new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
        return w + "萬";
    }

    /**
     * 银行卡号只显示后四位
     */
    public static String BankCard(String card) {
        if (TextUtils.isEmpty(card) || card.length() <= 4) {
            return card;
        }
        return "**** **** **** " + card.substring(card.length() - 4);
    }

    /**
     * 秒转 mm:ss,满一小时为 HH:mm:ss
     */
    public static String stringForTime(int seconds) {
        return TimeUtils.ms2HMS(seconds * 1000);
    }

    /**
     * 未登录(没有 user_token)即为游客
     */
    public static boolean isTourist() {
        return TextUtils.isEmpty((String) SPUtils.get("user_token", ""));
    }

    /**
     * 复制到剪贴板
     */
    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * 图片加载时与失败时的占位
     */
    public static RequestOptions loadingRequestOptions() {
        return new RequestOptions()
                .placeholder(new ColorDrawable(Color.parseColor("#F5F5F5")))
                .error(new ColorDrawable(Color.parseColor("#F5F5F5")));
    }

    /**
     * 切换软键盘的显示与隐藏
     */
    public static void showOrHide(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 软键盘是否显示:窗口可见区域比根视图矮四分之一以上
     */
    public static boolean isShowing(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        int height = decor.getRootView().getHeight();
        return height - rect.bottom > height / 4;
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 本地图片尺寸,格式 "宽*高"
     */
    public static String getPictureSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth + "*" + options.outHeight;
    }

    /**
     * 视频第一帧
     */
    public static Bitmap getVideoThumbnail(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
