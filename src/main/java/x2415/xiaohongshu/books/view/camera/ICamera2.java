package x2415.xiaohongshu.books.view.camera;

import java.io.File;

/**
 * Types and callbacks used by the camera (Camera2).
 */
public interface ICamera2 {

    enum CameraType {
        FRONT, BACK
    }

    enum MediaType {
        JPEG
    }

    enum CameraMode {
        TAKE_PHOTO, RECORD_VIDEO
    }

    interface TakePhotoListener {
        /**
         * The photo has been written to file; rotation is the angle the photo needs to be rotated by.
         */
        void onTakePhotoFinish(File file, int photoWidth, int photoHeight, int rotation);
    }

    interface CameraReady {
        void onCameraReady();
    }
}
