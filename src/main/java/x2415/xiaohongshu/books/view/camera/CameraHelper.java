package x2415.xiaohongshu.books.view.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 相机:Camera2 打开前/后摄像头,预览到 AutoFitTextureView,ImageReader 拍 JPEG,MediaRecorder 录像,
 * 数码变焦,暗处拍照闪光。相机回调在后台线程上,给界面的回调转到主线程
 */
public class CameraHelper {
    private static final String TAG = "CameraHelper";
    /** 预览、照片、视频尺寸的长边上限 */
    private static final int MAX_SIDE = 1920;
    /** 环境光低于此值(lux)时拍照闪光 */
    private static final float DARK_LUX = 10f;

    private final Context mContext;
    private final CameraManager mCameraManager;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;

    private AutoFitTextureView mTextureView;
    private CameraCharacteristics mCharacteristics;
    private volatile CameraDevice mCameraDevice;
    private volatile CameraCaptureSession mCaptureSession;
    private CaptureRequest.Builder mPreviewBuilder;
    private Surface mPreviewSurface;
    private ImageReader mImageReader;
    private MediaRecorder mMediaRecorder;

    private ICamera2.CameraMode mCameraMode = ICamera2.CameraMode.TAKE_PHOTO;
    private int mRatioWidth = 4;
    private int mRatioHeight = 3;
    private boolean mFront;
    private int mSensorOrientation;
    private int mDeviceRotation;
    private float mMaxZoom = 1;
    private float mZoom = 1;
    private Rect mActiveArray;
    private boolean mDark;
    private String mPhotoPath;

    private ICamera2.TakePhotoListener mTakePhotoListener;
    private ICamera2.CameraReady mCameraReady;

    public CameraHelper(Context context) {
        mContext = context;
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public String getPhotoFilePath() {
        return newFilePath(Environment.DIRECTORY_PICTURES, "IMG_", ".jpg");
    }

    public String getVideoFilePath() {
        return newFilePath(Environment.DIRECTORY_MOVIES, "VID_", ".mp4");
    }

    private String newFilePath(String type, String prefix, String suffix) {
        File dir = mContext.getExternalFilesDir(type);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        return new File(dir, prefix + System.currentTimeMillis() + suffix).getPath();
    }

    public Uri getUriFromFile(Context context, File file) {
        return Uri.fromFile(file);
    }

    public void setTakePhotoListener(ICamera2.TakePhotoListener listener) {
        mTakePhotoListener = listener;
    }

    public void setCameraReady(ICamera2.CameraReady cameraReady) {
        mCameraReady = cameraReady;
    }

    public void setTextureView(AutoFitTextureView textureView) {
        mTextureView = textureView;
    }

    public void setCameraState(ICamera2.CameraMode mode) {
        mCameraMode = mode;
    }

    /**
     * 预览比例,下次 startPreview 生效
     */
    public void setRation(int width, int height) {
        mRatioWidth = width;
        mRatioHeight = height;
    }

    /**
     * 屏幕方向(Surface.ROTATION_*),决定照片与视频的旋转角度
     */
    public void setDeviceRotation(int rotation) {
        mDeviceRotation = rotation;
    }

    public void setLight(float lux) {
        mDark = lux < DARK_LUX;
    }

    public float getMaxZoom() {
        return mMaxZoom;
    }

    public void startBackgroundThread() {
        if (mBackgroundThread != null) {
            return;
        }
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    public void stopBackgroundThread() {
        if (mBackgroundThread == null) {
            return;
        }
        mBackgroundThread.quitSafely();
        try {
            mBackgroundThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mBackgroundThread = null;
        mBackgroundHandler = null;
    }

    private Handler handler() {
        return mBackgroundHandler != null ? mBackgroundHandler : mMainHandler;
    }

    /**
     * 打开给定朝向的摄像头(没有时用第一个),打开后自动开始预览
     */
    @SuppressLint("MissingPermission")
    public void openCamera(ICamera2.CameraType type) {
        int facing = type == ICamera2.CameraType.FRONT
                ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        try {
            String[] ids = mCameraManager.getCameraIdList();
            if (ids.length == 0) {
                return;
            }
            String cameraId = ids[0];
            for (String id : ids) {
                Integer f = mCameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (f != null && f == facing) {
                    cameraId = id;
                    break;
                }
            }
            mCharacteristics = mCameraManager.getCameraCharacteristics(cameraId);
            Integer f = mCharacteristics.get(CameraCharacteristics.LENS_FACING);
            mFront = f != null && f == CameraCharacteristics.LENS_FACING_FRONT;
            Integer orientation = mCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            mSensorOrientation = orientation == null ? 90 : orientation;
            Float maxZoom = mCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            mMaxZoom = maxZoom == null ? 1 : maxZoom;
            mActiveArray = mCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            mZoom = 1;
            mCameraManager.openCamera(cameraId, mStateCallback, handler());
        } catch (CameraAccessException | SecurityException e) {
            Log.e(TAG, "openCamera", e);
        }
    }

    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            mCameraDevice = camera;
            startPreview();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            camera.close();
            if (mCameraDevice == camera) {
                mCameraDevice = null;
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            Log.e(TAG, "camera error " + error);
            onDisconnected(camera);
        }
    };

    public void switchCamera(ICamera2.CameraType type) {
        closeCamera();
        openCamera(type);
    }

    public void closeCamera() {
        stopVideoRecord();
        closeSession();
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
    }

    private void closeSession() {
        if (mCaptureSession != null) {
            mCaptureSession.close();
            mCaptureSession = null;
        }
    }

    /**
     * 按当前比例与模式重建预览:拍照模式另有一路 JPEG 输出
     */
    public void startPreview() {
        final CameraDevice camera = mCameraDevice;
        if (camera == null || mTextureView == null || !mTextureView.isAvailable()) {
            return;
        }
        closeSession();
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        StreamConfigurationMap map = mCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        final Size previewSize = chooseSize(map == null ? null : map.getOutputSizes(SurfaceTexture.class));
        SurfaceTexture texture = mTextureView.getSurfaceTexture();
        texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        if (mPreviewSurface != null) {
            mPreviewSurface.release();
        }
        mPreviewSurface = new Surface(texture);
        List<Surface> outputs = new ArrayList<>();
        outputs.add(mPreviewSurface);
        if (mCameraMode == ICamera2.CameraMode.TAKE_PHOTO) {
            Size photoSize = chooseSize(map == null ? null : map.getOutputSizes(ImageFormat.JPEG));
            mImageReader = ImageReader.newInstance(photoSize.getWidth(), photoSize.getHeight(), ImageFormat.JPEG, 2);
            mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, handler());
            outputs.add(mImageReader.getSurface());
        }
        // 传感器横放,竖屏时预览的宽高对调
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mTextureView.setVideoAspectRatio(previewSize.getHeight(), previewSize.getWidth());
            }
        });
        createSession(camera, outputs, null);
    }

    /**
     * 比例与当前比例相符、长边不超过 MAX_SIDE 的最大尺寸;都不符时取第一个,没有可选时按比例给一个
     */
    private Size chooseSize(Size[] choices) {
        int longSide = Math.max(mRatioWidth, mRatioHeight);
        int shortSide = Math.min(mRatioWidth, mRatioHeight);
        Size best = null;
        if (choices != null) {
            for (Size size : choices) {
                if (size.getWidth() * shortSide == size.getHeight() * longSide && size.getWidth() <= MAX_SIDE
                        && (best == null || size.getWidth() > best.getWidth())) {
                    best = size;
                }
            }
            if (best == null && choices.length > 0) {
                best = choices[0];
            }
        }
        return best != null ? best : new Size(1280, 1280 * shortSide / longSide);
    }

    /**
     * 建会话并重复发预览(录像时同时送给 recorder),好了之后开始录像或通知相机就绪
     */
    private void createSession(final CameraDevice camera, final List<Surface> outputs, final MediaRecorder recorder) {
        try {
            camera.createCaptureSession(outputs, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    if (camera != mCameraDevice) {
                        return;
                    }
                    mCaptureSession = session;
                    try {
                        mPreviewBuilder = camera.createCaptureRequest(recorder == null
                                ? CameraDevice.TEMPLATE_PREVIEW : CameraDevice.TEMPLATE_RECORD);
                        mPreviewBuilder.addTarget(mPreviewSurface);
                        if (recorder != null) {
                            mPreviewBuilder.addTarget(recorder.getSurface());
                        }
                        updatePreview();
                    } catch (CameraAccessException | IllegalStateException e) {
                        Log.e(TAG, "createCaptureRequest", e);
                        return;
                    }
                    if (recorder != null) {
                        // 会话好之前已停止录像时不再开始
                        if (recorder == mMediaRecorder) {
                            recorder.start();
                        }
                    } else {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCameraReady != null) {
                                    mCameraReady.onCameraReady();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    Log.e(TAG, "onConfigureFailed");
                }
            }, handler());
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "createCaptureSession", e);
        }
    }

    private void updatePreview() {
        CameraCaptureSession session = mCaptureSession;
        if (session == null || mPreviewBuilder == null) {
            return;
        }
        try {
            applyZoom(mPreviewBuilder);
            session.setRepeatingRequest(mPreviewBuilder.build(), null, handler());
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "updatePreview", e);
        }
    }

    /**
     * 数码变焦,限制在 [1, getMaxZoom()]
     */
    public void cameraZoom(float scale) {
        mZoom = Math.max(1, Math.min(scale, mMaxZoom));
        updatePreview();
    }

    private void applyZoom(CaptureRequest.Builder builder) {
        if (mActiveArray == null) {
            return;
        }
        int width = (int) (mActiveArray.width() / mZoom);
        int height = (int) (mActiveArray.height() / mZoom);
        int left = (mActiveArray.width() - width) / 2;
        int top = (mActiveArray.height() - height) / 2;
        builder.set(CaptureRequest.SCALER_CROP_REGION, new Rect(left, top, left + width, top + height));
    }

    /**
     * 照片(视频)相对传感器需要旋转的角度
     */
    private int getRotation() {
        int degrees = mDeviceRotation * 90;
        return mFront ? (mSensorOrientation + degrees) % 360 : (mSensorOrientation - degrees + 360) % 360;
    }

    /**
     * 拍一张 JPEG 存到 path,写好后回调 TakePhotoListener;只在拍照模式且预览已开始时有效
     */
    public void takePhone(String path, ICamera2.MediaType mediaType) {
        CameraCaptureSession session = mCaptureSession;
        if (mCameraDevice == null || session == null || mImageReader == null) {
            return;
        }
        mPhotoPath = path;
        try {
            CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(mImageReader.getSurface());
            builder.set(CaptureRequest.JPEG_ORIENTATION, getRotation());
            builder.set(CaptureRequest.FLASH_MODE, mDark ? CaptureRequest.FLASH_MODE_SINGLE : CaptureRequest.FLASH_MODE_OFF);
            applyZoom(builder);
            session.capture(builder.build(), null, handler());
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "takePhone", e);
        }
    }

    private final ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image = reader.acquireNextImage();
            if (image == null) {
                return;
            }
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] jpeg = new byte[buffer.remaining()];
            buffer.get(jpeg);
            int width = image.getWidth();
            int height = image.getHeight();
            image.close();
            savePhoto(jpeg, width, height);
        }
    };

    /**
     * 拍到的 JPEG 写入 takePhone 给的路径
     */
    private void savePhoto(byte[] jpeg, int width, int height) {
        File file = new File(mPhotoPath);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (IOException e) {
            Log.e(TAG, "savePhoto", e);
            return;
        }
        if (mTakePhotoListener != null) {
            mTakePhotoListener.onTakePhotoFinish(file, width, height, getRotation());
        }
    }

    /**
     * 开始录像到 path(outputFormat 为 MediaRecorder.OutputFormat);录像器准备好即返回 true
     */
    public boolean startVideoRecord(String path, int outputFormat) {
        CameraDevice camera = mCameraDevice;
        if (camera == null || mPreviewSurface == null || mMediaRecorder != null) {
            return false;
        }
        StreamConfigurationMap map = mCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size videoSize = chooseSize(map == null ? null : map.getOutputSizes(MediaRecorder.class));
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(outputFormat);
            recorder.setOutputFile(path);
            recorder.setVideoEncodingBitRate(10000000);
            recorder.setVideoFrameRate(30);
            recorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOrientationHint(getRotation());
            recorder.prepare();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startVideoRecord", e);
            recorder.release();
            return false;
        }
        mMediaRecorder = recorder;
        closeSession();
        List<Surface> outputs = new ArrayList<>();
        outputs.add(mPreviewSurface);
        outputs.add(recorder.getSurface());
        createSession(camera, outputs, recorder);
        return true;
    }

    public void stopVideoRecord() {
        MediaRecorder recorder = mMediaRecorder;
        if (recorder == null) {
            return;
        }
        mMediaRecorder = null;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 还没收到画面就停止时抛出,文件无效
            Log.e(TAG, "stopVideoRecord", e);
        }
        recorder.release();
        closeSession();
    }
}
