/*
 * The label is read from the callback on every draw, so the host changes it by changing what
 * getDrawText returns and then causing a redraw. The touch gate returns false before super runs,
 * so taps and drags leave progress unchanged.
 */
package x2415.xiaohongshu.books.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.utils.AppUtils;

/**
 * Audio progress bar: draws the text given by SongTimeCallBack (e.g. 00:05/03:20) above the thumb.
 * With setTouch(false) it cannot be dragged. The layout must leave room in paddingTop for the text.
 */
public class SeekBarAndText extends SeekBar {
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SongTimeCallBack mSongTimeCallBack;
    private boolean mTouch = true;

    public SeekBarAndText(Context context) {
        this(context, null);
    }

    public SeekBarAndText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextSize(AppUtils.dip2px(context, 11));
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.color_333333));
    }

    public void setTouch(boolean touch) {
        mTouch = touch;
    }

    public void setSongTimeCallBack(SongTimeCallBack songTimeCallBack) {
        mSongTimeCallBack = songTimeCallBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouch) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no callback or an empty label only the bar is drawn.
        String text = mSongTimeCallBack == null ? null : mSongTimeCallBack.getDrawText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        float width = mTextPaint.measureText(text);
        // Thumb bounds are relative to the track, which starts after paddingLeft, hence adding it.
        // Example: paddingLeft 20, thumb centerX 100, label width 60 gives x = 90.
        Rect thumb = getThumb() == null ? new Rect() : getThumb().getBounds();
        float x = getPaddingLeft() + thumb.centerX() - width / 2;
        // Clamps the label inside the view: near the right end x stops at width minus label width,
        // near the left at 0.
        x = Math.max(0, Math.min(x, getWidth() - width));
        // A baseline at minus ascent puts the top of the glyphs at the top of the view, inside
        // paddingTop.
        canvas.drawText(text, x, -mTextPaint.ascent(), mTextPaint);
    }

    public interface SongTimeCallBack {
        String getDrawText();
    }
}
