/*
 * Robolectric tests for the capture screen, covering photo and video capture, switching camera and
 * mode, leaving while recording, and permissions. openCamera must run first: it registers a back
 * camera "0" and a front camera "1", grants permissions, builds the activity, and hands the
 * preview its surface by hand. It then stores the controller and the fragment's camera helper that
 * the other helpers read. Photos go on to ImagePreviewActivity and then editing with note_type 1.
 * Clips go to VideoPreviewActivity and, after the duration and size checks, to editing with
 * note_type 2. systemCloses ends each flow by driving the lifecycle down and checking that every
 * created camera was closed.
 */
package x2415.xiaohongshu.books.release;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.ypx.imagepicker.bean.ImageItem;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import x2415.xiaohongshu.books.AppTestCase;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.NoteReleaseData;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.view.camera.CameraHelper;

/**
 * The camera is a device: Robolectric's camera shadows open it and configure its sessions but give no frames, so the
 * tests stand in for the system where it would act (the preview surface appears, the JPEG arrives, the encoder
 * writes the clip).
 */
public class ReleaseSelectActivityTest extends AppTestCase {
    /**
     * Kept so systemCloses can pause, stop and destroy the same activity the test opened.
     */
    private ActivityController<ReleaseSelectActivity> controller;
    /**
     * Its private fields mCaptureSession, mCameraDevice and mMediaRecorder are read by reflection
     * to see the camera's state.
     */
    private CameraHelper helper;

    private ReleaseSelectActivity openCamera() {
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // The back camera is added first, and switchesCameraAndModeThenCloses expects it, id "0",
        // to be the one opened at start.
        addCamera(manager, "0", CameraCharacteristics.LENS_FACING_BACK);
        addCamera(manager, "1", CameraCharacteristics.LENS_FACING_FRONT);
        // Granted before setup so the screen goes straight to opening the camera;
        // asksForCameraMicrophoneAndStorage skips this to see the request.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.READ_EXTERNAL_STORAGE");
        controller = Robolectric.buildActivity(ReleaseSelectActivity.class).setup();
        ReleaseSelectActivity screen = controller.get();
        // the system gives the preview its surface once the view is drawn
        TextureView texture = screen.findViewById(R.id.video_texture);
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        // No view is drawn under Robolectric, so the listener is called directly with a 1080x1440
        // surface.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1080, 1440);
        // Reads the fragment's field by the name "cameraHelper"; renaming that field breaks every
        // test here.
        helper = ReflectionHelpers.getField(screen.getSupportFragmentManager().findFragmentById(R.id.release_fl), "cameraHelper");
        waitForPreview();
        return screen;
    }

    private void addCamera(CameraManager manager, String id, int facing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(characteristics)).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(manager).addCamera(id, characteristics);
    }

    private void waitForPreview() {
        // The preview counts as ready once a capture session exists; tests wait again after
        // switching camera or mode.
        waitUntil(() -> ReflectionHelpers.getField(helper, "mCaptureSession") != null);
    }

    private CameraDevice camera() {
        return ReflectionHelpers.getField(helper, "mCameraDevice");
    }

    /** The screen finished: the system pauses and destroys it, and no camera stays open. */
    private void systemCloses(ReleaseSelectActivity screen) {
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        // The shadow keeps every camera device it created in a static set, and each shadow has a
        // "closed" flag.
        Set<CameraDevice> opened = ReflectionHelpers.getStaticField(ShadowCameraManager.class, "createdCameras");
        for (CameraDevice device : opened) {
            assertTrue((boolean) ReflectionHelpers.getField(Shadow.extract(device), "closed"));
        }
    }

    @Test
    public void takesAPhotoShowsItThenGoesOnToEditing() throws Exception {
        ReleaseSelectActivity screen = openCamera();
        click(screen, R.id.rl_camera);
        // the camera's JPEG arrives at the image reader, which writes it
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 64x48 JPEG, whose width and height are passed to savePhoto unchanged.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Stands in for the image reader by calling savePhoto with the JPEG bytes.
        ReflectionHelpers.callInstanceMethod(helper, "savePhoto", ClassParameter.from(byte[].class, jpeg.toByteArray()),
                ClassParameter.from(int.class, 64), ClassParameter.from(int.class, 48));

        Intent previewIntent = nextStarted(screen);
        assertEquals(ImagePreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        // The camera screen must already be finishing before the preview is started from its
        // intent.
        systemCloses(screen);
        ImagePreviewActivity preview = start(ImagePreviewActivity.class, previewIntent);
        RecyclerView photos = preview.findViewById(R.id.preview_rlv);
        assertEquals(1, photos.getAdapter().getItemCount());
        @SuppressWarnings("unchecked")
        String path = ((ArrayList<ImageItem>) previewIntent.getSerializableExtra("imageItems")).get(0).path;
        // A length equal to the JPEG's byte count shows the bytes were written unchanged.
        assertEquals(jpeg.size(), new File(path).length());

        click(preview, R.id.next_tv);
        Intent editing = nextStarted(preview);
        assertEquals(PictureEditingActivity.class.getName(), editing.getComponent().getClassName());
        assertEquals(1, editing.getIntExtra("note_type", 0));
        @SuppressWarnings("unchecked")
        ArrayList<NoteReleaseData.NoteImageBean> images = (ArrayList<NoteReleaseData.NoteImageBean>) editing.getSerializableExtra("noteImageBeans");
        assertEquals(path, images.get(0).getImage_url());
    }

    /** Switches to video, records, stops, and gives the preview screen's intent. */
    private Intent recordAClip() throws Exception {
        ReleaseSelectActivity screen = openCamera();
        click(screen, R.id.take_video_tv);
        waitForPreview();
        click(screen, R.id.rl_camera);
        // The mode bar is hidden while recording.
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_ll).getVisibility());
        MediaRecorder recorder = ReflectionHelpers.getField(helper, "mMediaRecorder");
        ShadowMediaRecorder shadowRecorder = shadowOf(recorder);
        waitUntil(() -> shadowRecorder.getState() == ShadowMediaRecorder.STATE_RECORDING);
        // the encoder writes the clip
        String clip = shadowRecorder.getOutputPath();
        // The shadow recorder writes nothing, so 1024 zero bytes make the output file exist and be
        // non-empty.
        try (RandomAccessFile file = new RandomAccessFile(clip, "rw")) {
            file.write(new byte[1024]);
        }
        // A 90x160 frame at time 1 gives the metadata retriever a frame to return for the clip.
        ShadowMediaMetadataRetriever.addFrame(clip, 1, Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888));

        // A second click on the same button stops recording.
        click(screen, R.id.rl_camera);
        Intent previewIntent = nextStarted(screen);
        assertEquals(VideoPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        assertEquals(clip, ((Uri) previewIntent.getParcelableExtra("videoUri")).getPath());
        systemCloses(screen);
        return previewIntent;
    }

    @Test
    public void leavingWhileRecordingStopsTheCountdownAndReleasesCameraAndSensors() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Orientation and light sensors are added so the fragment has sensors to register as a
        // listener for.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        ReleaseSelectActivity screen = openCamera();
        SensorEventListener fragment = (SensorEventListener) screen.getSupportFragmentManager().findFragmentById(R.id.release_fl);
        assertTrue(shadowOf(sensors).hasListener(fragment));
        click(screen, R.id.take_video_tv);
        waitForPreview();
        click(screen, R.id.rl_camera);
        MediaRecorder recorder = ReflectionHelpers.getField(helper, "mMediaRecorder");
        waitUntil(() -> shadowOf(recorder).getState() == ShadowMediaRecorder.STATE_RECORDING);
        // Taken while recording so the test can check afterwards that leaving disposed it.
        Disposable countdown = ReflectionHelpers.getField(fragment, "mDisposable");

        // Finishing mid-recording must still release the recorder, dispose the countdown and
        // unregister the sensors.
        screen.finish();
        systemCloses(screen);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertTrue(countdown.isDisposed());
        assertFalse(shadowOf(sensors).hasListener(fragment));
    }

    private String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString();
    }

    @Test
    public void recordsAClipWatchesItAndGoesOnUnlessItIsTooLongOrTooBig() throws Exception {
        VideoPreviewActivity preview = start(VideoPreviewActivity.class, recordAClip());
        IjkVideoView player = (IjkVideoView) ((FrameLayout) preview.findViewById(R.id.container)).getChildAt(0);
        // The preview player starts on its own.
        assertTrue(player.isPlaying());
        String clip = ((Uri) preview.getIntent().getParcelableExtra("videoUri")).getPath();

        // 300001 ms is one over the 300000 ms limit, so Next shows the duration_300 dialog instead
        // of moving on.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "300001");
        click(preview, R.id.next_tv);
        assertEquals(preview.getString(R.string.duration_300), dialogTitle());

        // Exactly 300000 ms passes the duration check, so the size check decides: 500*1024*1024+1
        // = 524288001 bytes is rejected.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "300000");
        try (RandomAccessFile file = new RandomAccessFile(clip, "rw")) {
            file.setLength(500L * 1024 * 1024 + 1);
        }
        click(preview, R.id.next_tv);
        assertEquals(preview.getString(R.string.file_is_too_big), dialogTitle());

        try (RandomAccessFile file = new RandomAccessFile(clip, "rw")) {
            // Exactly 524288000 bytes passes, showing that both limits let a clip at the limit
            // through.
            file.setLength(500L * 1024 * 1024);
        }
        click(preview, R.id.next_tv);
        Intent editing = nextStarted(preview);
        assertEquals(PictureEditingActivity.class.getName(), editing.getComponent().getClassName());
        assertEquals(2, editing.getIntExtra("note_type", 0));
        assertEquals(clip, editing.getStringExtra("video_url"));
        @SuppressWarnings("unchecked")
        ArrayList<NoteReleaseData.NoteImageBean> cover = (ArrayList<NoteReleaseData.NoteImageBean>) editing.getSerializableExtra("noteImageBeans");
        // The cover file must exist on disk, made from the frame the retriever returned.
        assertTrue(new File(cover.get(0).getImage_url()).exists());

        PictureEditingActivity edit = start(PictureEditingActivity.class, editing);
        // The editing screen's player is child 2 of video_container.
        IjkVideoView editPlayer = (IjkVideoView) ((FrameLayout) edit.findViewById(R.id.video_container)).getChildAt(2);
        assertTrue(editPlayer.isPlaying());
    }

    @Test
    public void goesBackFromTheClipToRetake() throws Exception {
        VideoPreviewActivity preview = start(VideoPreviewActivity.class, recordAClip());
        click(preview, R.id.ic_back3);
        // Going back opens a new ReleaseSelectActivity and finishes this preview.
        assertEquals(ReleaseSelectActivity.class.getName(), nextStarted(preview).getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void switchesCameraAndModeThenCloses() {
        ReleaseSelectActivity screen = openCamera();
        assertEquals("0", camera().getId());
        click(screen, R.id.video_switch_camera);
        waitForPreview();
        assertEquals("1", camera().getId());

        View record = screen.findViewById(R.id.video_record);
        click(screen, R.id.take_video_tv);
        // isVideo is 1 in video mode and 2 in photo mode; the record button's bottom margin moves
        // between 55dp and 15dp with it.
        assertEquals(1, screen.isVideo);
        assertEquals(AppUtils.dip2px(55), ((RelativeLayout.LayoutParams) record.getLayoutParams()).bottomMargin);
        click(screen, R.id.take_photo_tv);
        assertEquals(2, screen.isVideo);
        assertEquals(AppUtils.dip2px(15), ((RelativeLayout.LayoutParams) record.getLayoutParams()).bottomMargin);

        click(screen, R.id.ic_release_video_close);
        systemCloses(screen);
    }

    @Test
    public void withoutTheMicrophoneNothingRecordsAndTheModeBarStays() {
        ReleaseSelectActivity screen = openCamera();
        // The microphone is denied after the camera opened, so only the video start is affected:
        // no recorder is made and the mode bar stays visible.
        shadowOf(app).denyPermissions("android.permission.RECORD_AUDIO");
        click(screen, R.id.take_video_tv);
        click(screen, R.id.rl_camera);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_ll).getVisibility());
        assertNull(ReflectionHelpers.getField(helper, "mMediaRecorder"));
    }

    @Test
    public void asksForCameraMicrophoneAndStorage() {
        // Started without granted permissions, so the screen asks for camera, microphone and
        // storage in that order.
        ReleaseSelectActivity screen = start(ReleaseSelectActivity.class);
        assertArrayEquals(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.READ_EXTERNAL_STORAGE"}, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
    }
}
