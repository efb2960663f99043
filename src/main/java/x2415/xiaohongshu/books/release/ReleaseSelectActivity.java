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
 * 发布:拍照或录像。承载 TakePictureFragment,底部 bottom_ll 切换拍照/视频,进入时申请相机、录音与存储权限
 */
public class ReleaseSelectActivity extends BaseActivity implements TakePictureInitListener {
    /**
     * 切换拍照/视频的事件,obj 为 Boolean,true 为视频
     */
    public static final String CAMERA_MODE = "camera_mode";
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 2 拍照,1 视频;TakePictureFragment 按快门时读取
     */
    public int isVideo = 2;
    private TakePictureFragment takePictureFragment;
    private TextView take_photo_tv;
    private TextView take_video_tv;

    /**
     * 进入拍照;maxNum、isVideo、position 此页不用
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
        // 监听要在拍摄页建视图之前设好
        takePictureFragment = new TakePictureFragment();
        takePictureFragment.setTakePictureInitListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.release_fl, takePictureFragment).commit();
    }

    /**
     * 拍摄页建好相机时:按当前模式设预览比例
     */
    @Override
    public void sufaceSize() {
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
