package x2415.xiaohongshu.books.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Tag layer over an image: holds RandomDragTagView items, positioned by ratio or by pixels.
 */
public class RandomDragTagLayout extends FrameLayout {

    public RandomDragTagLayout(Context context) {
        this(context, null);
    }

    public RandomDragTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a tag at (xPercent, yPercent); if this image already has the same tag, it is not added and false
     * is returned.
     */
    public boolean addTagView(int id, String text, float xPercent, float yPercent, boolean showLeft,
                              RandomDragTagView.OnRandomDragListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RandomDragTagView && ((RandomDragTagView) child).getTagId() == id) {
                return false;
            }
        }
        RandomDragTagView tagView = new RandomDragTagView(getContext(), id, text, showLeft, listener);
        tagView.setStartPercent(xPercent, yPercent);
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return true;
    }

    /**
     * Adds a tag at pixel position (x, y).
     */
    public void addTagViewWithListenr(int id, String text, float x, float y, boolean showLeft,
                                      RandomDragTagView.OnRandomDragListener listener) {
        RandomDragTagView tagView = new RandomDragTagView(getContext(), id, text, showLeft, listener);
        tagView.setTranslationX(x);
        tagView.setTranslationY(y);
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RandomDragTagView) {
                ((RandomDragTagView) child).applyStartPercent(getWidth(), getHeight());
            }
        }
    }
}
