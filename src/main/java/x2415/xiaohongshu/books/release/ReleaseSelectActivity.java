package x2415.xiaohongshu.books.release;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseActivity;
import x2415.xiaohongshu.books.utils.EventMessage;
import x2415.xiaohongshu.books.view.TakePictureInitListener;

/**
 * Publish: take a photo or record a video. Hosts TakePictureFragment; bottom_ll at the bottom switches between
 * photo and video. Camera, audio recording and storage permissions are requested on entry.
 */
public class ReleaseSelectActivity extends BaseActivity implements TakePictureInitListener {
    /**
     * Event for switching photo/video; obj is a Boolean, true for video.
     */
    public static final String CAMERA_MODE = "camera_mode";
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 2 photo, 1 video; TakePictureFragment reads it when the shutter is pressed.
     */
    public int isVideo = 2;
    private TakePictureFragment takePictureFragment;
    private TextView take_photo_tv;
    private TextView take_video_tv;

    /**
     * Opens the camera page; maxNum, isVideo and position are not used by this page.
     */
    public static void action(Context context, int maxNum, boolean isVideo, int position) {
        context.startActivity(new Intent(context, ReleaseSelectActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_release_select);
    }

    @Override
    protected void init() {
        take_photo_tv = findViewById(R.id.take_photo_tv);
        take_video_tv = findViewById(R.id.take_video_tv);
        take_photo_tv.setSelected(true);
        take_photo_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMode(false);
            }
        });
        take_video_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMode(true);
            }
        });
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
        }
        // The listener has to be set before the capture page creates its views.
        takePictureFragment = new TakePictureFragment();
        takePictureFragment.setTakePictureInitListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.release_fl, takePictureFragment).commit();
    }

    /**
     * When the capture page has set up the camera: set the preview ratio for the current mode.
     */
    @Override
    public void surfaceSize() {
        if (isVideo == 1) {
            takePictureFragment.setRatio(16, 9);
        } else {
            takePictureFragment.setRatio(4, 3);
        }
    }

    private void switchMode(boolean video) {
        if ((isVideo == 1) == video) {
            return;
        }
        isVideo = video ? 1 : 2;
        take_photo_tv.setSelected(!video);
        take_video_tv.setSelected(video);
        EventBus.getDefault().post(new EventMessage<>(CAMERA_MODE, video));
    }
}
