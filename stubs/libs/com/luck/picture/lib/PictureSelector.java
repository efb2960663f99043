// Stand-in for PictureSelector (not served here): forResult(code) starts the system picker (ACTION_GET_CONTENT with
// the mime type) for one file; obtainMultipleResult(data) turns the returned Intent's data uri into a LocalMedia whose
// path is the uri's file path (file: uri) or the uri text (other schemes). When crop was asked, the centre of the
// picture at the asked aspect ratio is written as a JPEG to the cache dir and becomes the cutPath.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    // 系统选择器不回传这些设置，obtainMultipleResult 只拿得到 Intent，所以记下最近一次 forResult 的设置
    private static Context sContext;
    private static boolean sCrop;
    private static int sAspectX = 1;
    private static int sAspectY = 1;

    private final Activity activity;
    private String mimeType = "*/*";
    private boolean crop;
    private int aspectX = 1;
    private int aspectY = 1;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelector openGallery(int type) {
        mimeType = type == PictureMimeType.ofImage() ? "image/*" : "*/*";
        return this;
    }

    /** 只支持单选 */
    public PictureSelector selectionMode(int mode) {
        return this;
    }

    public PictureSelector enableCrop(boolean enable) {
        crop = enable;
        return this;
    }

    public PictureSelector withAspectRatio(int x, int y) {
        if (x > 0 && y > 0) {
            aspectX = x;
            aspectY = y;
        }
        return this;
    }

    // 以下是选择/裁剪界面的显示选项，系统选择器没有这些界面，忽略

    public PictureSelector previewImage(boolean enable) {
        return this;
    }

    public PictureSelector isCamera(boolean enable) {
        return this;
    }

    public PictureSelector freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelector hideBottomControls(boolean hide) {
        return this;
    }

    public PictureSelector circleDimmedLayer(boolean circle) {
        return this;
    }

    public void forResult(int requestCode) {
        sContext = activity.getApplicationContext();
        sCrop = crop;
        sAspectX = aspectX;
        sAspectY = aspectY;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 选择结果：data.getData() 对应的一个 LocalMedia；没有 uri 时为空列表 */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return result;
        }
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        String cutPath = sCrop && sContext != null ? cropCenter(sContext, uri) : null;
        result.add(new LocalMedia(path, cutPath));
        return result;
    }

    /** 取图片中间 sAspectX:sAspectY 的最大区域，存为缓存目录下的 JPEG；失败返回 null */
    private static String cropCenter(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // 长边缩到 2048 以内
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap source;
            try (InputStream in = resolver.openInputStream(uri)) {
                source = BitmapFactory.decodeStream(in, null, options);
            }
            if (source == null) {
                return null;
            }
            int width = source.getWidth();
            int height = source.getHeight();
            int cutWidth = width;
            int cutHeight = width * sAspectY / sAspectX;
            if (cutHeight > height) {
                cutHeight = height;
                cutWidth = Math.max(1, height * sAspectX / sAspectY);
            }
            Bitmap cut = Bitmap.createBitmap(source, (width - cutWidth) / 2, (height - cutHeight) / 2,
                    cutWidth, Math.max(1, cutHeight));
            File file = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                cut.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
