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
 * Common helpers: dimension conversion, screen size, number and duration formatting, keyboard, clipboard, etc.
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
     * Keep two decimal places (rounded half up).
     */
    public static float getFloat2(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Whether a is greater than b.
     */
    public static boolean compare(double a, double b) {
        return BigDecimal.valueOf(a).compareTo(BigDecimal.valueOf(b)) > 0;
    }

    /**
     * Count display: below 10,000 as is, from 10,000 up e.g. "1.2萬".
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "萬";
    }

    /**
     * Bank card number showing only the last four digits.
     */
    public static String BankCard(String card) {
        if (TextUtils.isEmpty(card) || card.length() <= 4) {
            return card;
        }
        return "**** **** **** " + card.substring(card.length() - 4);
    }

    /**
     * Seconds to mm:ss, or HH:mm:ss from one hour up.
     */
    public static String stringForTime(int seconds) {
        return TimeUtils.ms2HMS(seconds * 1000);
    }

    /**
     * Not logged in (no user_token) means a guest.
     */
    public static boolean isTourist() {
        return TextUtils.isEmpty((String) SPUtils.get("user_token", ""));
    }

    /**
     * Copy to the clipboard.
     */
    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Placeholders for images while loading and on failure.
     */
    public static RequestOptions loadingRequestOptions() {
        return new RequestOptions()
                .placeholder(new ColorDrawable(Color.parseColor("#F5F5F5")))
                .error(new ColorDrawable(Color.parseColor("#F5F5F5")));
    }

    /**
     * Toggle the soft keyboard between shown and hidden.
     */
    public static void showOrHide(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Whether the soft keyboard is showing: the window's visible area is more than a quarter shorter than
     * the root view.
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
     * Close the soft keyboard.
     */
    public static void closeKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Size of a local image, formatted as "width*height".
     */
    public static String getPictureSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth + "*" + options.outHeight;
    }

    /**
     * First frame of a video.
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
