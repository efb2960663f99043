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

    // The system picker does not pass these settings back and obtainMultipleResult only gets the Intent, so the
    // settings of the latest forResult are kept here.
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

    /** Only single selection is supported */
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

    // Below are display options of the pick/crop screens; the system picker has no such screens, so they are
    // ignored.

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

    /** The pick result: one LocalMedia for data.getData(); an empty list when there is no uri */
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

    /** Saves the largest centred sAspectX:sAspectY area as a JPEG in the cache dir; null on failure */
    private static String cropCenter(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // Scale the long side down to 2048 or less.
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
