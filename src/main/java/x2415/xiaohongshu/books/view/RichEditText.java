package x2415.xiaohongshu.books.view;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

import x2415.xiaohongshu.books.R;

/**
 * 可@人的输入框:"@名字" 作为整体,删到其中任一字即整段删除并回调 OnDeleListener,光标不停在其中
 */
public class RichEditText extends AppCompatEditText {
    private OnDeleListener mOnDeleListener;
    /**
     * 本次改动碰到的@,改动后删掉其余部分
     */
    private final List<MentionSpan> broken = new ArrayList<>();

    public RichEditText(Context context) {
        this(context, null);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (count == 0 || !(s instanceof Spanned)) {
                    return;
                }
                Spanned text = (Spanned) s;
                // 回调在删除之前,此时输入框里还有这段@
                for (MentionSpan span : text.getSpans(start, start + count, MentionSpan.class)) {
                    int st = text.getSpanStart(span);
                    int en = text.getSpanEnd(span);
                    if (st < start + count && en > start) {
                        broken.add(span);
                        if (mOnDeleListener != null) {
                            mOnDeleListener.onDelete(text.subSequence(st, en).toString(), st, en);
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (broken.isEmpty()) {
                    return;
                }
                List<MentionSpan> spans = new ArrayList<>(broken);
                broken.clear();
                for (MentionSpan span : spans) {
                    int st = s.getSpanStart(span);
                    int en = s.getSpanEnd(span);
                    s.removeSpan(span);
                    if (st >= 0 && en > st) {
                        s.delete(st, en);
                    }
                }
            }
        });
    }

    /**
     * 在末尾加上 "@名字 ",其中 "@名字" 为一个整体
     */
    public void appendMention(String name) {
        SpannableString mention = new SpannableString("@" + name);
        mention.setSpan(new MentionSpan(getResources().getColor(R.color.color_3b7cd9)), 0, mention.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable text = getText();
        text.append(mention).append(" ");
        setSelection(text.length());
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (!(getText() instanceof Spannable) || selStart != selEnd) {
            return;
        }
        // 光标落在@中间时移到它后面
        Spannable text = getText();
        for (MentionSpan span : text.getSpans(selStart, selStart, MentionSpan.class)) {
            int st = text.getSpanStart(span);
            int en = text.getSpanEnd(span);
            if (st < selStart && selStart < en) {
                setSelection(en);
                return;
            }
        }
    }

    public void setmOnDeleListener(OnDeleListener listener) {
        this.mOnDeleListener = listener;
    }

    /**
     * text 为删掉的 "@名字",start/end 为它删除前的位置
     */
    public interface OnDeleListener {
        void onDelete(String text, int start, int end);
    }

    private static class MentionSpan extends ForegroundColorSpan {
        MentionSpan(int color) {
            super(color);
        }
    }
}
