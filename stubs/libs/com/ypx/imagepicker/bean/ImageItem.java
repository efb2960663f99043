// Stand-in for YImagePicker (not served here): one picked or shot image (file path and its uri text); Serializable so
// a list of them can travel in an Intent.
package com.ypx.imagepicker.bean;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.Serializable;

public class ImageItem implements Serializable {

    public String path;
    private String uriPath;

    /** path can be a file path or a content:// uri */
    public static ImageItem withPath(Context context, String path) {
        ImageItem item = new ImageItem();
        item.path = path;
        item.uriPath = path.startsWith("content://") ? path : Uri.fromFile(new File(path)).toString();
        return item;
    }

    public void setUriPath(String uriPath) {
        this.uriPath = uriPath;
    }
}
