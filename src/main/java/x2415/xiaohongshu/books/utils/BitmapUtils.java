package x2415.xiaohongshu.books.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

import java.io.File;

public class BitmapUtils {

    /**
     * 在图片右下角画上水印;没有水印时原图照存
     */
    public static Bitmap createWaterMaskImage(Bitmap src, Bitmap watermark) {
        if (src == null) {
            return null;
        }
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        if (watermark != null) {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(watermark, Math.max(0, result.getWidth() - watermark.getWidth() - 10),
                    Math.max(0, result.getHeight() - watermark.getHeight() - 10), null);
        }
        return result;
    }

    /**
     * 是否已是本地文件路径
     */
    public static boolean isTruePath(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 把 file:// 形式的地址转成文件路径
     */
    public static String getTruePath(String path) {
        Uri uri = Uri.parse(path);
        return uri.getPath() != null ? uri.getPath() : path;
    }
}
