package x2415.xiaohongshu.books.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

import java.io.File;

public class BitmapUtils {

    /**
     * Draws the watermark in the bottom-right corner of the image; without a watermark the image is kept as is.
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
     * Whether it is already a local file path.
     */
    public static boolean isTruePath(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Turns a file:// address into a file path.
     */
    public static String getTruePath(String path) {
        Uri uri = Uri.parse(path);
        return uri.getPath() != null ? uri.getPath() : path;
    }
}
