package x2415.xiaohongshu.books.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

/**
 * 给文本中的目标文字加样式。ssb 须由 content 构造(下标一致)
 */
public class TextRichUtil {

    /**
     * content 中每一处 target 着色并可点击(如 @用户名);TextView 需设 LinkMovementMethod
     */
    public static void setRichText(SpannableStringBuilder ssb, String content, String target, final int color,
                                   final RichClickLisentner listener) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(target)) {
            return;
        }
        int start = content.indexOf(target);
        while (start >= 0) {
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = content.indexOf(target, start + target.length());
        }
    }

    /**
     * content 中最后一处 target(如评论末尾的时间)改为 color 色、sizePx 像素大小
     */
    public static void setRichText(SpannableStringBuilder ssb, String content, String target, int color, float sizePx) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(target)) {
            return;
        }
        int start = content.lastIndexOf(target);
        if (start < 0) {
            return;
        }
        int end = start + target.length();
        ssb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan((int) sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface RichClickLisentner {
        void onClick();
    }
}
