package x2415.xiaohongshu.books.view.camera;

import java.io.File;

/**
 * 相机(Camera2)用到的类型与回调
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
         * 照片已写入 file;rotation 为照片需要旋转的角度
         */
        void onTakePhotoFinish(File file, int photoWidth, int photoHeight, int rotation);
    }

    interface CameraReady {
        void onCameraReady();
    }
}
