package x2415.xiaohongshu.books.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Image files: saving to the gallery directory, deleting processed images, drawing views that are not shown into
 * images.
 */
public class FileUtil {

    /**
     * Saves to the Pictures directory and returns the path; returns "" on failure.
     */
    public static String saveImage(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, "IMG_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Saves one of several images, same as saveImage.
     */
    public static String saveAllImage(Context context, Bitmap bitmap) {
        return saveImage(context, bitmap);
    }

    public static void deleteSdkPictures(Context context, String path) {
        if (path != null && path.startsWith(context.getCacheDir().getAbsolutePath())) {
            new File(path).delete();
        }
    }

    /**
     * Measures and lays out, by the screen width, a view that has not been added to the UI.
     */
    public static void layoutView(LinearLayout view, Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public static Bitmap loadBitmapFromView(LinearLayout view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
