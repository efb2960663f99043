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
 * Styles target text within a text. ssb must be built from content (so the indexes match).
 */
public class TextRichUtil {

    /**
     * Colors every occurrence of target in content and makes it clickable (e.g. @username); the TextView needs
     * LinkMovementMethod set.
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
     * Sets the last occurrence of target in content (e.g. the time at the end of a comment) to color and to a
     * size of sizePx pixels.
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
