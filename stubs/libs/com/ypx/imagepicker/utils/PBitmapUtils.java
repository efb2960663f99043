// Stand-in for YImagePicker (not served here): reads a local video's duration.
package com.ypx.imagepicker.utils;

import android.media.MediaMetadataRetriever;

public class PBitmapUtils {

    /** 视频时长（毫秒），读不到时为 0 */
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
