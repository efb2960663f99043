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
 * Input box that can @mention people: "@name" is one unit; deleting any character of it deletes the whole
 * mention and calls OnDeleListener, and the cursor never stays inside it.
 */
public class RichEditText extends AppCompatEditText {
    private OnDeleListener mOnDeleListener;
    /**
     * The @mentions touched by the current change; their remaining parts are deleted after the change.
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
                // This callback comes before the deletion, so the input box still holds this @mention.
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
     * Appends "@name " at the end, with "@name" as one unit.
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
        // When the cursor lands inside an @mention, move it after it.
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
     * text is the deleted "@name", start/end its position before deletion.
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
