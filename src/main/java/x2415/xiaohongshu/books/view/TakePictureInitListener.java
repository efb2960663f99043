package x2415.xiaohongshu.books.view;

/**
 * 拍摄页建好相机后回调宿主,宿主此时设定预览比例
 */
public interface TakePictureInitListener {
    void sufaceSize();
}
