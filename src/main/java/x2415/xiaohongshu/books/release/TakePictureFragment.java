/*
 * Runs a camera capture screen that can take a photo or record a video. When the view is created,
 * the fragment registers with EventBus, builds a CameraHelper bound to the texture view, and
 * registers the orientation and light sensors; onResume opens the camera once the texture surface
 * exists. A tap on the capture area takes a JPEG, which onTakePhotoFinish hands to an image
 * preview screen, or it starts or stops a recording that a 60-second countdown stops by itself;
 * the finished video goes to a video preview screen through goPreview. TEXTURE_STATE and MODE
 * decide what onResume, onPause and onDestroyView restart or release, and pinch gestures reach the
 * camera zoom through HorizontalViewTouchListener and CameraTouch.
 */
package x2415.xiaohongshu.books.release;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ypx.imagepicker.bean.ImageItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.fragment.BaseFragment;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.BitmapUtils;
import x2415.xiaohongshu.books.utils.EventMessage;
import x2415.xiaohongshu.books.utils.FileUtil;
import x2415.xiaohongshu.books.view.TakePictureInitListener;
import x2415.xiaohongshu.books.view.camera.AutoFitTextureView;
import x2415.xiaohongshu.books.view.camera.CameraHelper;
import x2415.xiaohongshu.books.view.camera.ICamera2;
import x2415.xiaohongshu.books.view.camera.IVideoControl;
import x2415.xiaohongshu.books.view.camera.VideoPlayer;

/**
 * Camera results, camera readiness, sensor readings and video player state and position all arrive
 * through callbacks implemented on this fragment.
 */
public class TakePictureFragment extends BaseFragment implements ICamera2.TakePhotoListener, ICamera2.CameraReady,
        SensorEventListener, IVideoControl.PlayStateListener, IVideoControl.PlaySeekTimeListener {

    public static final String TAG = "TakePictureFragment";

    /**
     * initCameraMode calls surfaceSize on this listener, so setTakePictureInitListener must run
     * before the view is created.
     */
    private TakePictureInitListener listener;
    /**
     * Set in onActivityCreated, so the fragment must be hosted by ReleaseSelectActivity; its
     * isVideo value picks photo or video on each capture tap.
     */
    private ReleaseSelectActivity selectActivity;
    @BindView(R.id.ic_release_video_34) ImageView ic_release_video_34;
    @BindView(R.id.video_switch_camera) LinearLayout video_switch_camera;
    /**
     * True while the 3:4 ratio is selected; each tap on the ratio icon flips it between 3:4 and
     * 1:1.
     */
    private boolean size_flag = true;
    @BindView(R.id.rl_camera) RelativeLayout rl_camera;
    @BindView(R.id.video_texture)
    AutoFitTextureView videoTexture;
    @BindView(R.id.video_record) ImageView videoRecord;
    @BindView(R.id.video_time)
    TextView videoTime;
    private CameraHelper cameraHelper;
    /**
     * 0 while previewing, 1 while recording and 3 after playVideo has started playback; the
     * lifecycle methods branch on it.
     */
    public int TEXTURE_STATE = 0;
    /**
     * Flipped by the switch-camera button, and reused whenever onResume reopens the camera.
     */
    private ICamera2.CameraType mNowCameraType = ICamera2.CameraType.BACK;
    private String mCameraPath;
    /**
     * Refreshed from the helper at each recording start; delete, preview and playback all read
     * this path.
     */
    private String mVideoPath;
    private CameraTouch mCameraTouch;
    Unbinder unbinder;

    /**
     * Set at the start of recordVideoOrTakePhoto and cleared on each of its exits, so a call made
     * while another is still running returns at once.
     */
    private boolean hasRecordClick = false;
    /**
     * 2 takes a photo and 1 records video; it is copied from selectActivity.isVideo on every
     * capture tap.
     */
    private int NOW_MODE = 2;
    /**
     * True only between a startVideoRecord that reports success and the matching stop.
     */
    private boolean hasRecording = false;
    /**
     * Subscription of the recording countdown; it is disposed and nulled on every stop path and
     * again in onDestroyView.
     */
    private Disposable mDisposable;
    private VideoPlayer mVideoPlayer;
    /**
     * 0 runs the camera flow; 1 makes init call initVideoMode and makes the surface callback play
     * mVideoPath instead of opening the camera.
     */
    private int MODE = 0;
    private boolean hasPlaying = false;
    /**
     * Lives in the host activity's layout, not in this fragment's; it is hidden while a recording
     * runs.
     */
    LinearLayout bottom_ll;
    /**
     * Set when any of the three permissions is missing at init; the next onPause then clears it
     * and returns without releasing anything.
     */
    private boolean isNoPremissionPause;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent through mContext, and ButterKnife binds the
        // annotated views from it.
        View view = View.inflate(mContext, R.layout.fragment_take_picture, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init uses the bound views and the host activity's bottom_ll, so it runs here, after
        // binding in onCreateView.
        init();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        selectActivity = (ReleaseSelectActivity) getActivity();
    }

    /**
     * The order matters: initCameraMode creates cameraHelper, and only after that can the photo
     * and video file paths be read from it.
     */
    private void init() {
        EventBus.getDefault().register(this);
        bottom_ll = getActivity().findViewById(R.id.bottom_ll);
        initCameraMode();
        mCameraPath = cameraHelper.getPhotoFilePath();
        mVideoPath = cameraHelper.getVideoFilePath();

        mVideoPlayer = new VideoPlayer();
        mVideoPlayer.setPlaySeekTimeListener(this);
        // The ratio toggle starts hidden.
        ic_release_video_34.setVisibility(View.INVISIBLE);
        if (MODE == 1) {//video
            initVideoMode();
        }
    }

    /**
     * The camera controls and the record button are hidden. An empty click listener makes the
     * texture view clickable without giving it any action.
     */
    private void initVideoMode() {
        hindSwitchCamera();
        mVideoPlayer.setPlayStateListener(this);
        videoRecord.setVisibility(View.GONE);
        videoTexture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void hindSwitchCamera() {
        ic_release_video_34.setVisibility(View.GONE);
        video_switch_camera.setVisibility(View.GONE);
    }

    /**
     * The permission result only sets isNoPremissionPause; the helper, its listeners, the touch
     * handling and the sensors are set up either way.
     */
    private void initCameraMode() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            isNoPremissionPause = true;
        }

        // cameraHelper is still null here, so this returns at once and the camera is opened from
        // onResume or the surface callback.
        this.initCamera(mNowCameraType);
        // The helper is created only after the initCamera call above.
        cameraHelper = new CameraHelper(mContext);
        if (cameraHelper != null) {
            // The helper was just constructed, so this check always passes and listener must not
            // be null.
            listener.surfaceSize();
        }
        cameraHelper.setTakePhotoListener(this);
        cameraHelper.setCameraReady(this);
        mCameraTouch = new CameraTouch();
        // Pinch gestures on the preview go to mCameraTouch through this listener.
        videoTexture.setOnTouchListener(new HorizontalViewTouchListener());

        // Both sensors are unregistered together in onDestroyView.
        registerSensor();
    }

    @OnClick({R.id.video_delete_ll,R.id.video_ok_ll,R.id.video_switch_camera,R.id.rl_camera, R.id.ic_release_video_34, R.id.ic_release_video_close})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_camera:
                // The photo or video choice is read at tap time, so a mode switch in the activity
                // applies to the next tap.
                NOW_MODE = selectActivity.isVideo;
                recordVideoOrTakePhoto();
                break;
            case R.id.ic_release_video_close:
                getActivity().finish();
                break;
            case R.id.ic_release_video_34:
                // The icon shows the ratio that is now applied: choosing 1:1 shows the 1:1 icon,
                // and choosing 3:4 shows the 3:4 icon.
                if(size_flag){
                    ic_release_video_34.setImageResource(R.drawable.ic_release_video_11);
                    size_flag = false;
                    // setRatio only stores the ratio; the restarted preview is what applies it.
                    cameraHelper.setRatio(1,1);
                    cameraHelper.startPreview();
                }else{
                    ic_release_video_34.setImageResource(R.drawable.ic_release_video_34);
                    size_flag = true;
                    cameraHelper.setRatio(3,4);
                    cameraHelper.startPreview();
                }
                break;
            case R.id.video_switch_camera:
                if (mNowCameraType == ICamera2.CameraType.FRONT) {
                    cameraHelper.switchCamera(ICamera2.CameraType.BACK);
                    mNowCameraType = ICamera2.CameraType.BACK;
                } else {
                    cameraHelper.switchCamera(ICamera2.CameraType.FRONT);
                    mNowCameraType = ICamera2.CameraType.FRONT;
                }
                // Zoom restarts at scale 1 on the new camera, because the committed scale and
                // spread base are cleared.
                mCameraTouch.resetScale();
                break;
                case R.id.video_delete_ll:
                    // Only the file at mVideoPath is removed; the recording flags and the UI stay
                    // as they are.
                    File file = new File(mVideoPath);
                    if (file.exists()) {
                        file.delete();
                    }
                break;
            case R.id.video_ok_ll:
                // While recording, this stops the recording as the record button's stop branch
                // does, opens the preview and plays the clip back. When nothing is recording, it
                // only shows a toast.
                if (hasRecording) {
                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                    }
                    // Nulling the field after disposing lets every later check treat the countdown
                    // as gone.
                    mDisposable = null;
                    hasRecording = false;
                    cameraHelper.stopVideoRecord();
                    videoRecord.setImageResource(R.drawable.shape_video_record);
                    showRecordEndView();
                    playVideo();
                } else {
                    toast("调用sdk");
                }
                break;
                default:
                break;
        }
    }

    /**
     * Dispatches on NOW_MODE. The countdown also calls this method at the one-minute mark, where
     * hasRecording is true and the call takes the stop branch.
     */
    public void recordVideoOrTakePhoto() {
        if (hasRecordClick) return;
        hasRecordClick = true;
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "cameraOnClickListener: 动态权限获取失败...");
            hasRecordClick = false;
            return;
        }

        if (NOW_MODE == 2 && mCameraPath != null) {
            // The display rotation is given to the helper before the capture. The JPEG arrives
            // later, asynchronously, in onTakePhotoFinish.
            int rotation = mContext.getWindowManager().getDefaultDisplay().getRotation();
            cameraHelper.setDeviceRotation(rotation);
            cameraHelper.takePhoto(mCameraPath, ICamera2.MediaType.JPEG);
        }
        if (NOW_MODE == 1) {
            if (!hasRecording) {//开始视频录制
                // Recording needs both microphone and camera access; without them nothing starts
                // and the guard flag is released.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    hasRecordClick = false;
                    return;
                }

                mVideoPath = cameraHelper.getVideoFilePath();
                // If the helper reports failure, hasRecording stays false and none of the
                // recording UI below is shown.
                hasRecording = cameraHelper.startVideoRecord(mVideoPath, MediaRecorder.OutputFormat.MPEG_4);

                if (hasRecording) {
                    bottom_ll.setVisibility(View.GONE);
                    videoRecord.setImageResource(R.drawable.ic_release_video_stop);
                    hindSwitchCamera();
                    recordCountDown();
                    // State 1 keeps onPause from closing the camera and makes onDestroyView
                    // release it.
                    TEXTURE_STATE = 1;
                }
            } else {//录制结束
                // Stop branch: the countdown is cancelled before the recorder stops, so no tick
                // fires a second stop.
                bottom_ll.setVisibility(View.VISIBLE);
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                }
                mDisposable = null;
                hasRecording = false;
                TEXTURE_STATE = 0;
                cameraHelper.stopVideoRecord();
                videoRecord.setImageResource(R.drawable.shape_video_record);
                showRecordEndView();
            }
        }
        hasRecordClick = false;
    }

    /**
     * The record button is disabled before the camera and its background thread are released.
     */
    private void closeCamera() {
        videoRecord.setClickable(false);
        cameraHelper.closeCamera();
        cameraHelper.stopBackgroundThread();
    }

    private void playVideo() {
        // The camera is closed before playback. With TEXTURE_STATE 3, onResume then resumes the
        // player instead of reopening the camera.
        closeCamera();
        if (mVideoPath == null || mVideoPlayer == null) return;
        mVideoPlayer.setDataSourceAndPlay(mVideoPath);
        hasPlaying = true;
        TEXTURE_STATE = 3;
    }

    private void showRecordEndView() {
        // The file goes through the helper's Uri conversion, and only the path of that Uri is
        // passed on.
        goPreview(cameraHelper.getUriFromFile(mContext, new File(mVideoPath)).getPath());
    }

    /**
     * The path is normalised through BitmapUtils, a thumbnail frame is saved to a file, and
     * VideoPreviewActivity gets the video Uri and the thumbnail path. Then the host activity
     * finishes.
     */
    private void goPreview(String path) {

        if (!BitmapUtils.isTruePath(path)) {
            path = BitmapUtils.getTruePath(path);
        }
        String thumbPath = FileUtil.saveImage(mContext,
                AppUtils.getVideoThumbnail(mContext, path));
        VideoPreviewActivity.action(mContext, Uri.parse(path), thumbPath);
        getActivity().finish();
    }

    /**
     * 录制倒计时
     */
    private void recordCountDown() {
        // The time label only becomes visible once a recording starts.
        videoTime.setVisibility(View.VISIBLE);
        // The first tick comes after 1 s and take(61) allows raw ticks 0..60, which map to 60..0.
        // The label shows 61 minus that: tick 0 shows "00:01", and tick 59 (mapped 1, about 60 s
        // in) shows "01:00".
        mDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .take(60 + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) {
                        return (60 - aLong);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Single-digit values get a leading zero: a mapped value of 55 gives 61 -
                        // 55 = 6, shown as "00:06".
                        if (61 - aLong < 10) {
                            videoTime.setText("00:0" + String.valueOf(61 - aLong));
                        } else {
                            videoTime.setText(61 - aLong == 60 ? "01:00" : "00:" + String.valueOf(61 - aLong));
                        }
                        // At "01:00" (mapped value 1), the stop is posted 300 ms later through
                        // recordVideoOrTakePhoto.
                        if (61 - aLong == 60) {
                            videoTime.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recordVideoOrTakePhoto();
                                }
                            }, 300);
                        }
                    }
                });
    }

    /**
     * Returns without opening the camera when there is no helper or no CAMERA permission. The
     * texture is bound before the camera is opened.
     */
    private void initCamera(ICamera2.CameraType type) {
        if (cameraHelper == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        cameraHelper.setTextureView(videoTexture);
        cameraHelper.openCamera(type);
    }

    private void registerSensor() {
        SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        // If there is no orientation sensor, the method returns before registering either sensor.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        //注册光线
        Sensor sensorLight = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (sensor == null) {
            return;
        }
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        // The light sensor is registered with a sampling value of 5, which SensorManager reads as
        // a period in microseconds.
        sensorManager.registerListener(this, sensorLight, 5);
    }

    @Override
    public void onTakePhotoFinish(final File file, int photoWidth, int photoHeight, int rotation) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCameraPath = file.getPath();
                ArrayList<ImageItem> imageItems = new ArrayList<>();
                imageItems.clear();
                ImageItem imageItem = ImageItem.withPath(mContext, mCameraPath);
                imageItem.path = mCameraPath;
                imageItem.setUriPath(cameraHelper.getUriFromFile(mContext, file).toString());
                imageItems.add(imageItem);
                ImagePreviewActivity.action(mContext, imageItems);
                getActivity().finish();
            }
        });

    }

    @Override
    public void onCameraReady() {
        // The capture area accepts taps only after the helper reports that the camera is ready.
        rl_camera.setClickable(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraHelper != null) {
            cameraHelper.startBackgroundThread();
        }
        if (videoTexture.isAvailable()) {
            if (MODE == 0) {
                if (TEXTURE_STATE == 0) {
                    // State 0 reopens the preview and state 3 resumes playback; in both cases the
                    // player gets a new Surface on the texture.
                    initCamera(mNowCameraType);
                } else if (TEXTURE_STATE == 3) {
                    mVideoPlayer.play();
                }
                mVideoPlayer.setVideoPlayWindow(new Surface(videoTexture.getSurfaceTexture()));
            }
        } else {
            videoTexture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    if (MODE == 0) {
                        if (TEXTURE_STATE == 0) {
                            initCamera(mNowCameraType);
                        } else if (TEXTURE_STATE == 3) {
                            mVideoPlayer.play();
                        }
                        mVideoPlayer.setVideoPlayWindow(new Surface(videoTexture.getSurfaceTexture()));
                    } else if (MODE == 1) {
                        // In video mode the surface is used only for playback of the recorded
                        // file.
                        mVideoPlayer.setVideoPlayWindow(new Surface(videoTexture.getSurfaceTexture()));
                        mVideoPlayer.setDataSourceAndPlay(mVideoPath);
                        hasPlaying = true;
                        TEXTURE_STATE = 3;
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isNoPremissionPause) {
            isNoPremissionPause = false;
            return;
        }
        Log.e("camera", "mode:" + MODE);
        // In the camera flow, only a plain preview (state 0) releases the camera, and onResume
        // reopens it. A running recording keeps the camera. In video mode, playback is paused
        // instead.
        if (MODE == 0) {
            //退出页面时释放相机
            if (TEXTURE_STATE == 0) {
                cameraHelper.closeCamera();
                cameraHelper.stopBackgroundThread();
            }

        } else {
            if (TEXTURE_STATE == 3) {
                mVideoPlayer.pause();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private class HorizontalViewTouchListener implements View.OnTouchListener {

        private float mLastX;
        private float mLastY;
        /**
         * The time of a single-finger down; it is zeroed once that finger moves far enough.
         */
        private long mClickOn;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    //单点触摸时获取数据
                    if (event.getPointerCount() == 1) {
                        mClickOn = System.currentTimeMillis();
                        mLastX = event.getX();
                        mLastY = event.getY();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    //多点触摸进行缩放
                    mCameraTouch.onScaleStart(event);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    //两指移动时缩放
                    if (event.getPointerCount() == 2) {
                        mCameraTouch.onScale(event);
                        return true;
                    }
                    float deltaX = event.getX() - mLastX;
                    float deltaY = event.getY() - mLastY;
                    // Moving 10 px or more on either axis clears mClickOn; for example, a move
                    // from x 100 to x 112 clears it.
                    if (Math.abs(deltaX) >= 10 || Math.abs(deltaY) >= 10) {
                        mClickOn = 0;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    //缩放结束
                    mCameraTouch.onScaleEnd(event);
                    return true;
            }
            return false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            int t = 1;
            if (z > 55) {
                t = 1;
            } else if (z < -55) {
                t = -1;
            } else if (z == -55) {
                t = 0;
            }
        }
        // For the light sensor, values[0] is the ambient light level in lux, and it is passed
        // straight to the helper.
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            cameraHelper.setLight(event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onStartListener(int width, int height) {
        // The player reports the video size when playback starts, and the texture view takes that
        // aspect ratio.
        videoTexture.setVideoAspectRatio(width, height);
    }

    @Override
    public void onSeekTime(int curTime, int durTime) {

    }

    @Override
    public void onCompletionListener() {
        // Playback finishing only clears the playing flag; the view is left as it is.
        hasPlaying = false;
    }

    /**
     * Pinch zoom. mOldScale is the committed scale, clamped to [1, max zoom]; mSpan is the
     * unclamped scale a spread goes on from.
     */
    private class CameraTouch {
        private float mOldScale = 1;
        private float mScale;
        private float mOldSpan;
        private float mSpan = 0;
        private float mFirstDistance = 0;


        /**
         * The first two-finger move sets the baseline, because onScaleStart zeroes it. Spreading
         * adds (distance - baseline) / 80 to mSpan: baseline 200, distance 360 and mSpan 1 give 3.
         * Pinching multiplies the committed scale by distance / baseline: 100 / 200 with mOldScale
         * 2 gives 1. An equal distance returns without zooming.
         */
        public void onScale(MotionEvent event) {
            if (event.getPointerCount() == 2) {
                if (mFirstDistance == 0) {
                    mFirstDistance = distance(event);
                }
                float currSpan = distance(event);
                if (currSpan > mFirstDistance) {
                    mOldSpan = (currSpan - mFirstDistance) / 80 + mSpan;
                    mScale = mOldSpan;
                } else if (currSpan < mFirstDistance) {
                    mOldSpan = currSpan / mFirstDistance;
                    mScale = mOldSpan * mOldScale;
                } else {
                    return;
                }
                cameraHelper.cameraZoom(mScale);
            }
        }

        public void onScaleStart(MotionEvent event) {
            // Each gesture measures from its own start, because the baseline is cleared here.
            mFirstDistance = 0;
            setScaleMax((int) cameraHelper.getMaxZoom());
        }

        private void onScaleEnd(MotionEvent event) {
            // The live scale may leave the range during a gesture; only the committed value is
            // clamped. mSpan keeps the unclamped scale, also after a pinch, whose mOldSpan is only
            // the distance ratio.
            if (mScale < 1) {
                mOldScale = 1;
            } else if (mScale > cameraHelper.getMaxZoom()) {
                mOldScale = cameraHelper.getMaxZoom();
            } else {
                mOldScale = mScale;
            }
            mSpan = mScale;
        }

        /**
         * Commits scale 1 and clears the spread base and the baseline. mScale keeps its last value
         * until the next gesture.
         */
        public void resetScale() {
            mOldScale = 1;
            mSpan = 0;
            mFirstDistance = 0;
        }

        /**
         * The value is committed through onScaleEnd's clamp: 0.5 commits 1, while mSpan keeps 0.5.
         */
        public void setScale(float scale) {
            mScale = scale;
            mOldSpan = scale;
            onScaleEnd(null);
        }

        /**
         * Straight-line distance between pointers 0 and 1, so the event must carry two pointers.
         */
        private float distance(MotionEvent event) {
            float dx = event.getX(1) - event.getX(0);
            float dy = event.getY(1) - event.getY(0);
            return (float) Math.sqrt(dx * dx + dy * dy);
        }

        private void setScaleMax(int max) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        if ((boolean) message.getObj()) {
            cameraHelper.setCameraState(ICamera2.CameraMode.RECORD_VIDEO);
            videoRecord.setImageResource(R.drawable.shape_video_record);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoRecord.getLayoutParams();
            layoutParams.bottomMargin = AppUtils.dip2px(55);
            videoRecord.setLayoutParams(layoutParams);
            cameraHelper.setRatio(16,9);
            cameraHelper.startPreview();

        } else {
            cameraHelper.setCameraState(ICamera2.CameraMode.TAKE_PHOTO);
            videoRecord.setImageResource(R.drawable.shape_photo_record);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoRecord.getLayoutParams();
            layoutParams.bottomMargin = AppUtils.dip2px(15);
            videoRecord.setLayoutParams(layoutParams);
            cameraHelper.setRatio(4,3);
            cameraHelper.startPreview();
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recording still running when the view goes (onPause keeps it): its countdown stops,
        // and the camera, recorder and background thread are released.
        if (mDisposable != null) mDisposable.dispose();
        if (TEXTURE_STATE == 1) {
            cameraHelper.closeCamera();
            cameraHelper.stopBackgroundThread();
        }
        // Balances registerSensor in init.
        ((SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        // unbinder stays null if onCreateView never ran.
        if (unbinder != null)
            unbinder.unbind();
        // Balances the register call in init.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must be called before the view is created, because initCameraMode calls the listener.
     */
    public void setTakePictureInitListener(TakePictureInitListener listener) {
        this.listener = listener;
    }

    /**
     * cameraHelper exists only after init; the ratio takes effect at the helper's next
     * startPreview.
     */
    public void setRatio(int width, int height) {
        cameraHelper.setRatio(width,height);
    }
}
