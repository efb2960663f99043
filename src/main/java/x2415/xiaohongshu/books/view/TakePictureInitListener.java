package x2415.xiaohongshu.books.view;

/**
 * Called on the host once the capture page has set up the camera; the host sets the preview ratio at that point.
 */
public interface TakePictureInitListener {
    void surfaceSize();
}
