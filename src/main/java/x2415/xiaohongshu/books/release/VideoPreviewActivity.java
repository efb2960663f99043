/*
 * Plays a chosen video in a loop for preview and, when the user moves on, checks it before handing
 * it to the note editor. action starts the screen with the video Uri and an image url as extras.
 * init reads those extras, builds a looping IjkVideoView on the Android MediaPlayer, and startPlay
 * adds that view to the container and starts it. onPause, onResume and onDestroy pause, resume and
 * release the player. The next button rejects a video that is too long or too large with a dialog.
 * Otherwise saveNoteRelease saves a thumbnail as the cover, opens PictureEditingActivity with the
 * video path and cover, and finishes this screen.
 */
package x2415.xiaohongshu.books.release;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.ypx.imagepicker.utils.PBitmapUtils;

import java.io.File;
import java.util.ArrayList;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseActivity;
import x2415.xiaohongshu.books.bean.NoteReleaseData;
import x2415.xiaohongshu.books.popupWindow.CustomAlertDialog;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.FileUtil;

public class VideoPreviewActivity extends BaseActivity {
    private IjkVideoView mIjkVideoView;
    private Uri uri;
    @BindView(R.id.ic_back3)
    ImageView icBack3;
    @BindView(R.id.next_tv)
    TextView nextTv;
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.ic_release_photo_label_edit_ll)
    LinearLayout icReleasePhotoLabelEditLl;
    public static int VESDK_RESULT = 0x01;
    private String imagUrl;


    private ArrayList<String> sdkHandlerPic = new ArrayList<>();
    private ArrayList<NoteReleaseData.NoteImageBean> noteImageBeans = new ArrayList<>();

    /**
     * The extra keys "videoUri" and "imagurl" must match the reads in init.
     */
    public static void action(Context context, Uri uri, String imagurl) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("videoUri", uri);
        intent.putExtra("imagurl", imagurl);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_video_preview);
    }

    @Override
    protected void init() {
        QMUIStatusBarHelper.translucent(mContext);
        QMUIStatusBarHelper.setStatusBarDarkMode(mContext);


        uri = getIntent().getParcelableExtra("videoUri");
        imagUrl = getIntent().getStringExtra("imagurl");

        // The player is created in code rather than inflated, so it only appears once startPlay
        // adds it to the bound container.
        mIjkVideoView = new IjkVideoView(this);
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .setLooping()
                .usingAndroidMediaPlayer()
                .build();
        mIjkVideoView.setPlayerConfig(playerConfig);

        startPlay();
    }

    private void startPlay() {
        container.addView(mIjkVideoView);
        // The Uri's path component is the string used everywhere in this class: for playback, the
        // duration and size checks, and the video_url extra.
        mIjkVideoView.setUrl(uri.getPath());
        mIjkVideoView.setScreenScale(0);
        mIjkVideoView.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            int sdkRequestCode = VESDK_RESULT;
        }
    }

    private void goPreview(Uri uri) {

        // Replacing uri makes the next-button checks apply to the new video; the player is
        // released before the same view is pointed at the new path.
        this.uri = uri;
        mIjkVideoView.release();
        mIjkVideoView.setUrl(uri.getPath());
        mIjkVideoView.setScreenScale(0);
        mIjkVideoView.start();

    }

    // 文件保存
    private void saveNoteRelease(String videoPath) {
        // Cleared first so the list sent on holds exactly one bean, the cover, with sort order 1.
        noteImageBeans.clear();
        // The thumbnail is written to a file, and the returned path supplies both the image size
        // and the image url.
        String faceImgUrl = FileUtil.saveImage(mContext, AppUtils.getVideoThumbnail(mContext, videoPath));
        NoteReleaseData.NoteImageBean bean = new NoteReleaseData.NoteImageBean();
        bean.setImage_size(AppUtils.getPictureSize(faceImgUrl));
        bean.setImage_sort(1);
        bean.setImage_url(faceImgUrl);
        noteImageBeans.add(bean);

        // These extra keys are what PictureEditingActivity receives: the note type, the video
        // path, the single cover bean and the list of pictures to delete.
        Intent intent = new Intent(VideoPreviewActivity.this, PictureEditingActivity.class);
        intent.putExtra("note_type", 2);
        intent.putExtra("video_url", videoPath);
        intent.putExtra("noteImageBeans", noteImageBeans);
        intent.putExtra("deleteSdkPicture", sdkHandlerPic);
        startActivity(intent);
        // Finishing here keeps back navigation from the editor from returning to this preview.
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mIjkVideoView.pause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mIjkVideoView.resume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing in onDestroy frees the player that init created.
        mIjkVideoView.release();
    }


    @OnClick({R.id.ic_back3, R.id.next_tv, R.id.ic_release_photo_label_edit_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back3:

                // Leaving by the back icon first deletes the pictures in sdkHandlerPic, then opens
                // the selection screen and closes this one.
                deleteSdkPic();
                ReleaseSelectActivity.action(mContext, 9,false,0);
                finish();
                break;
            case R.id.next_tv:

                // The duration is compared against 1000*60*5 = 300000. The size check runs only
                // for videos within that limit, against 500*1024*1024 = 524288000 bytes, which
                // still fits in an int.
                if (PBitmapUtils.getLocalVideoDuration(uri.getPath()) > (1000 * 60 * 5)) {
                    showNotSuitDailog(getString(R.string.duration_300));
                } else if (new File(uri.getPath()).length() > (500 * 1024 * 1024)) {
                    showNotSuitDailog(getString(R.string.file_is_too_big));
                } else {
                    saveNoteRelease(uri.getPath());
                }
                break;
            case R.id.ic_release_photo_label_edit_ll:

                break;
        }
    }

    public void showNotSuitDailog(String msg) {
        new CustomAlertDialog(mContext)
                .builder()
                .setTitle(msg)
                .setMsg(getString(R.string.p_go_custome))
                .setPositiveButton(getString(R.string.that_right), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        })
                .show();
    }

    // 删除应用sdk处理后的图片
    private void deleteSdkPic() {
        // The null and empty check means nothing is deleted when no paths were recorded; each
        // recorded path is passed to FileUtil.deleteSdkPictures.
        if (sdkHandlerPic != null && sdkHandlerPic.size() > 0) {
            for (String path : sdkHandlerPic) {
                FileUtil.deleteSdkPictures(getApplicationContext(), path);
            }
        }
    }
}
