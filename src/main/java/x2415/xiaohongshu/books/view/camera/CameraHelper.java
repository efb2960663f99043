/*
 * Drives a Camera2 device for preview, JPEG capture and video recording on an AutoFitTextureView.
 * The usual order is startBackgroundThread, setTextureView, then openCamera, whose onOpened
 * callback runs startPreview. startPreview and startVideoRecord each tear down and rebuild the
 * capture session through createSession, which installs a repeating request carrying the current
 * zoom crop. Camera, session and ImageReader callbacks run on the background handler when one
 * exists and otherwise on the main looper; resizing the view and the CameraReady callback are
 * posted to the main handler. A photo flows from takePhoto through the ImageReader listener into
 * savePhoto, which writes the file and reports the rotation.
 */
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
 * Camera: Camera2 opens the front/back camera, previews to AutoFitTextureView, ImageReader takes JPEGs,
 * MediaRecorder records video, plus digital zoom and flash for photos in the dark. Camera callbacks run on a
 * background thread; callbacks to the UI are moved to the main thread.
 */
public class CameraHelper {
    private static final String TAG = "CameraHelper";
    /** Upper limit for the long side of preview, photo and video sizes. */
    private static final int MAX_SIDE = 1920;
    /** Photos use the flash when ambient light is below this value (lux). */
    private static final float DARK_LUX = 10f;

    private final Context mContext;
    private final CameraManager mCameraManager;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created by startBackgroundThread and cleared by stopBackgroundThread. While it is null,
     * handler() falls back to the main looper, so camera callbacks then run on the UI thread.
     */
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;

    private AutoFitTextureView mTextureView;
    private CameraCharacteristics mCharacteristics;
    /**
     * These are volatile because background callbacks set and clear them while public methods read
     * them from the caller's thread. Several methods copy them into locals before use so they
     * cannot change mid-method.
     */
    private volatile CameraDevice mCameraDevice;
    private volatile CameraCaptureSession mCaptureSession;
    /**
     * Rebuilt in each session's onConfigured. updatePreview resends it, so a zoom change reaches
     * the live preview.
     */
    private CaptureRequest.Builder mPreviewBuilder;
    private Surface mPreviewSurface;
    /**
     * Non-null only after startPreview in photo mode. takePhoto returns early without it.
     */
    private ImageReader mImageReader;
    /**
     * Non-null only while a recording is set up. It blocks a second startVideoRecord, and
     * onConfigured compares against it to detect a recording cancelled before the session was
     * ready.
     */
    private MediaRecorder mMediaRecorder;

    private ICamera2.CameraMode mCameraMode = ICamera2.CameraMode.TAKE_PHOTO;
    /**
     * The default 4:3 ratio is used by chooseSize for the preview, photo and video sizes.
     */
    private int mRatioWidth = 4;
    private int mRatioHeight = 3;
    private boolean mFront;
    private int mSensorOrientation;
    /**
     * A Surface.ROTATION_* value from 0 to 3, which getRotation multiplies by 90.
     */
    private int mDeviceRotation;
    /**
     * Stays 1 (no zoom) until openCamera reads the camera's maximum digital zoom.
     */
    private float mMaxZoom = 1;
    private float mZoom = 1;
    private Rect mActiveArray;
    private boolean mDark;
    /**
     * Set by takePhoto and read later by savePhoto on the callback thread.
     */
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
        // getExternalFilesDir returns null when shared storage is unavailable; internal storage is
        // used then. The file name is the prefix, the current time in milliseconds and the suffix.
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
     * Preview aspect ratio; takes effect at the next startPreview.
     */
    public void setRatio(int width, int height) {
        mRatioWidth = width;
        mRatioHeight = height;
    }

    /**
     * Screen orientation (Surface.ROTATION_*); decides the rotation angle of photos and videos.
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
        // A second call while the thread runs does nothing, so repeated calls keep a single
        // thread.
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
        // quitSafely lets callbacks already queued finish before the looper stops, and join waits
        // for the thread to end. An interrupt during the wait is re-flagged on the current thread.
        mBackgroundThread.quitSafely();
        try {
            mBackgroundThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mBackgroundThread = null;
        mBackgroundHandler = null;
    }

    /**
     * This handler receives camera, session, capture and ImageReader callbacks.
     */
    private Handler handler() {
        return mBackgroundHandler != null ? mBackgroundHandler : mMainHandler;
    }

    /**
     * Opens the camera with the given facing (the first camera when there is none) and starts the preview
     * automatically once it is open.
     */
    @SuppressLint("MissingPermission")
    public void openCamera(ICamera2.CameraType type) {
        // The first id whose LENS_FACING matches is chosen. If none matches, ids[0] is kept, which
        // is why mFront is read back from the chosen camera instead of being taken from type.
        int facing = type == ICamera2.CameraType.FRONT
                ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        try {
            String[] ids = mCameraManager.getCameraIdList();
            if (ids.length == 0) {
                return;
            }
            String cameraId = ids[0];
            for (String id : ids) {
                Integer lensFacing = mCameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (lensFacing != null && lensFacing == facing) {
                    cameraId = id;
                    break;
                }
            }
            mCharacteristics = mCameraManager.getCameraCharacteristics(cameraId);
            Integer lensFacing = mCharacteristics.get(CameraCharacteristics.LENS_FACING);
            mFront = lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_FRONT;
            Integer orientation = mCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // A sensor orientation of 90 is assumed when the camera reports none.
            mSensorOrientation = orientation == null ? 90 : orientation;
            Float maxZoom = mCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            mMaxZoom = maxZoom == null ? 1 : maxZoom;
            mActiveArray = mCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            // Zoom is reset for each opened camera because the maximum zoom and active array
            // belong to that camera.
            mZoom = 1;
            // The outcome arrives asynchronously in mStateCallback. Nothing else is started here.
            mCameraManager.openCamera(cameraId, mStateCallback, handler());
        } catch (CameraAccessException | SecurityException e) {
            Log.e(TAG, "openCamera", e);
        }
    }

    /**
     * onOpened publishes the device and builds the preview. onDisconnected and onError close the
     * given device but clear the field only if it is still the current one, so a late callback
     * from an old camera cannot drop a newer one.
     */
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
        // Closing happens synchronously before the new open, so the recorder, session, reader and
        // device of the old camera are all released first.
        closeCamera();
        openCamera(type);
    }

    public void closeCamera() {
        // Stopping the recording first releases the recorder and its session before the reader and
        // device are closed.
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
     * Rebuilds the preview for the current ratio and mode. Photo mode has an extra JPEG output.
     */
    public void startPreview() {
        // A local copy is used because a state callback may clear mCameraDevice while this method
        // runs.
        final CameraDevice camera = mCameraDevice;
        // Returns silently when the camera is not open or the texture surface is not ready.
        // onOpened calls this method again, but nothing in this class retries once the texture
        // becomes available.
        if (camera == null || mTextureView == null || !mTextureView.isAvailable()) {
            return;
        }
        // The old session and JPEG reader are closed first because a session is built from a fixed
        // set of output surfaces.
        closeSession();
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        StreamConfigurationMap map = mCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        final Size previewSize = chooseSize(map == null ? null : map.getOutputSizes(SurfaceTexture.class));
        SurfaceTexture texture = mTextureView.getSurfaceTexture();
        // The texture buffer is set to the chosen camera size, so the stream keeps that size
        // regardless of the view's size.
        texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        // The previous Surface wraps the same texture and is released before a new one is made.
        if (mPreviewSurface != null) {
            mPreviewSurface.release();
        }
        mPreviewSurface = new Surface(texture);
        List<Surface> outputs = new ArrayList<>();
        outputs.add(mPreviewSurface);
        if (mCameraMode == ICamera2.CameraMode.TAKE_PHOTO) {
            Size photoSize = chooseSize(map == null ? null : map.getOutputSizes(ImageFormat.JPEG));
            // With maxImages 2, one image can be held while the next arrives. The listener closes
            // each image after copying its bytes.
            mImageReader = ImageReader.newInstance(photoSize.getWidth(), photoSize.getHeight(), ImageFormat.JPEG, 2);
            mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, handler());
            outputs.add(mImageReader.getSurface());
        }
        // The sensor lies landscape, so in portrait the preview's width and height are swapped.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Height is passed as width. For example, a 1440x1080 preview makes the view's
                // ratio 1080:1440, which is 3:4 portrait.
                mTextureView.setVideoAspectRatio(previewSize.getHeight(), previewSize.getWidth());
            }
        });
        // A null recorder makes createSession use TEMPLATE_PREVIEW and report CameraReady once
        // configured.
        createSession(camera, outputs, null);
    }

    /**
     * The largest size that matches the current ratio with a long side no larger than MAX_SIDE. When none
     * matches, the first is taken; when there are no choices, one is made from the ratio.
     */
    private Size chooseSize(Size[] choices) {
        // A match means width*short == height*long, so only landscape sizes can match. With 4:3,
        // 1440x1080 gives 1440*3 = 4320 = 1080*4 and matches, while 1920x1080 gives 5760 and does
        // not. Among matches with width up to 1920, the widest wins.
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
            // When nothing matches, the first choice is used, even if its ratio differs or it is
            // larger than MAX_SIDE.
            if (best == null && choices.length > 0) {
                best = choices[0];
            }
        }
        // When choices are null or empty, a size is built from the ratio: 1280 by 1280*short/long,
        // so 4:3 gives 1280x960.
        return best != null ? best : new Size(1280, 1280 * shortSide / longSide);
    }

    /**
     * Creates the session and sends the preview repeatedly (also to recorder when recording). Once ready,
     * starts recording or reports that the camera is ready.
     */
    private void createSession(final CameraDevice camera, final List<Surface> outputs, final MediaRecorder recorder) {
        try {
            camera.createCaptureSession(outputs, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // Ignores a session configured for a device that has since been closed or
                    // replaced.
                    if (camera != mCameraDevice) {
                        return;
                    }
                    mCaptureSession = session;
                    try {
                        // TEMPLATE_RECORD is used when a recorder is attached, and the request
                        // targets both the preview and recorder surfaces.
                        mPreviewBuilder = camera.createCaptureRequest(recorder == null
                                ? CameraDevice.TEMPLATE_PREVIEW : CameraDevice.TEMPLATE_RECORD);
                        mPreviewBuilder.addTarget(mPreviewSurface);
                        if (recorder != null) {
                            mPreviewBuilder.addTarget(recorder.getSurface());
                        }
                        // Installs the repeating request with the current zoom crop.
                        updatePreview();
                    } catch (CameraAccessException | IllegalStateException e) {
                        Log.e(TAG, "createCaptureRequest", e);
                        return;
                    }
                    if (recorder != null) {
                        // Not started if recording was stopped before the session was ready.
                        if (recorder == mMediaRecorder) {
                            recorder.start();
                        }
                    } else {
                        // CameraReady is delivered on the main thread, and only for preview
                        // sessions.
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
                    // Nothing retries after a failure. No session is stored, and neither
                    // CameraReady nor the recording start happens.
                    Log.e(TAG, "onConfigureFailed");
                }
            }, handler());
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "createCaptureSession", e);
        }
    }

    private void updatePreview() {
        // Needs both a session and a builder. Before onConfigured this does nothing, and a zoom
        // set earlier is applied when onConfigured calls this method.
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
     * Digital zoom, limited to [1, getMaxZoom()].
     */
    public void cameraZoom(float scale) {
        // Example with a maximum of 4: scale 0.5 becomes 1, 6 becomes 4, and 2.5 stays 2.5.
        mZoom = Math.max(1, Math.min(scale, mMaxZoom));
        updatePreview();
    }

    private void applyZoom(CaptureRequest.Builder builder) {
        if (mActiveArray == null) {
            return;
        }
        // Crops a centred region whose size is the active array divided by mZoom. For example, a
        // 4000x3000 array at zoom 2 gives a 2000x1500 crop at left 1000 and top 750.
        int width = (int) (mActiveArray.width() / mZoom);
        int height = (int) (mActiveArray.height() / mZoom);
        int left = (mActiveArray.width() - width) / 2;
        int top = (mActiveArray.height() - height) / 2;
        builder.set(CaptureRequest.SCALER_CROP_REGION, new Rect(left, top, left + width, top + height));
    }

    /**
     * The angle the photo (video) must be rotated by relative to the sensor.
     */
    private int getRotation() {
        // The front camera adds the device degrees and the back camera subtracts them. Example:
        // back sensor 90 at ROTATION_90 gives (90-90+360)%360 = 0; front sensor 270 at ROTATION_90
        // gives (270+90)%360 = 0.
        int degrees = mDeviceRotation * 90;
        return mFront ? (mSensorOrientation + degrees) % 360 : (mSensorOrientation - degrees + 360) % 360;
    }

    /**
     * Takes one JPEG and saves it to path, calling back TakePhotoListener once it is written. Only works in
     * photo mode after the preview has started.
     */
    public void takePhoto(String path, ICamera2.MediaType mediaType) {
        CameraCaptureSession session = mCaptureSession;
        if (mCameraDevice == null || session == null || mImageReader == null) {
            return;
        }
        // Stored for savePhoto, which runs later when the image arrives.
        mPhotoPath = path;
        try {
            CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(mImageReader.getSurface());
            builder.set(CaptureRequest.JPEG_ORIENTATION, getRotation());
            // FLASH_MODE_SINGLE is used only when the last setLight reading was below 10 lux.
            builder.set(CaptureRequest.FLASH_MODE, mDark ? CaptureRequest.FLASH_MODE_SINGLE : CaptureRequest.FLASH_MODE_OFF);
            // Applies the same crop as the preview, so the photo matches what is shown.
            applyZoom(builder);
            // No capture callback is passed; the result is picked up by the ImageReader listener.
            session.capture(builder.build(), null, handler());
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "takePhoto", e);
        }
    }

    private final ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // acquireNextImage can return null when no image is queued.
            Image image = reader.acquireNextImage();
            if (image == null) {
                return;
            }
            // A JPEG is held in a single plane. The bytes are copied out so the image can be
            // closed before the file write, which frees one of the reader's 2 slots.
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
     * Writes the captured JPEG to the path given to takePhoto.
     */
    private void savePhoto(byte[] jpeg, int width, int height) {
        // Runs on the reader's handler thread. A write failure is logged, and the listener is not
        // called.
        File file = new File(mPhotoPath);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (IOException e) {
            Log.e(TAG, "savePhoto", e);
            return;
        }
        if (mTakePhotoListener != null) {
            // The listener runs on this callback thread and is not posted to the main thread. The
            // rotation is computed at save time, so it reflects mDeviceRotation at that moment.
            mTakePhotoListener.onTakePhotoFinish(file, width, height, getRotation());
        }
    }

    /**
     * Starts recording video to path (outputFormat is a MediaRecorder.OutputFormat). Returns true once the
     * recorder is prepared.
     */
    public boolean startVideoRecord(String path, int outputFormat) {
        CameraDevice camera = mCameraDevice;
        // Refuses to start while a recording exists or before any preview surface has been made.
        if (camera == null || mPreviewSurface == null || mMediaRecorder != null) {
            return false;
        }
        StreamConfigurationMap map = mCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // The video size follows the same ratio and MAX_SIDE rules as the preview.
        Size videoSize = chooseSize(map == null ? null : map.getOutputSizes(MediaRecorder.class));
        MediaRecorder recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: sources first, then the output format, then the
            // file, encoding settings and encoders, and finally prepare.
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
            // On failure the recorder is released and no field is changed, so the current preview
            // session keeps running.
            recorder.release();
            return false;
        }
        // Stored before the session exists so stopVideoRecord or closeCamera can reach it.
        // onConfigured starts it only if it is still this same object.
        mMediaRecorder = recorder;
        // The preview session is replaced by one that targets the preview and recorder surfaces.
        // The ImageReader's surface is not part of it.
        closeSession();
        List<Surface> outputs = new ArrayList<>();
        outputs.add(mPreviewSurface);
        outputs.add(recorder.getSurface());
        createSession(camera, outputs, recorder);
        // True means the recorder is prepared and a session was requested. Recording actually
        // begins later in onConfigured.
        return true;
    }

    public void stopVideoRecord() {
        MediaRecorder recorder = mMediaRecorder;
        if (recorder == null) {
            return;
        }
        // Cleared first so a pending onConfigured sees a different recorder and does not start it.
        mMediaRecorder = null;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Thrown when stopped before any frame arrived; the file is invalid.
            Log.e(TAG, "stopVideoRecord", e);
        }
        // After release the recording session is closed. Nothing here restarts the preview.
        recorder.release();
        closeSession();
    }
}
