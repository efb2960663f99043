/*
 * Sizes a TextureView to a ratio set through setVideoAspectRatio. With no ratio it takes the full
 * measure-spec size; otherwise it picks the largest box of that ratio that fits both the given
 * width and height. Setting a ratio requests a new layout pass.
 */
package x2415.xiaohongshu.books.view.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * TextureView that measures itself to a given aspect ratio: the largest size with that ratio that fits in the
 * available width and height.
 */
public class AutoFitTextureView extends TextureView {
    /**
     * Zero means no ratio has been set yet. setVideoAspectRatio ignores non-positive input, so
     * these fields are either both zero or both positive.
     */
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoAspectRatio(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mRatioWidth == 0 || mRatioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (width < height * mRatioWidth / mRatioHeight) {
            setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
        } else {
            setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
        }
    }
}
