// Stand-in for YImagePicker (not served here): reads a local video's duration.
package com.ypx.imagepicker.utils;

import android.media.MediaMetadataRetriever;

public class PBitmapUtils {

    /** Video duration (milliseconds); 0 when it cannot be read */
    public static int getLocalVideoDuration(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
