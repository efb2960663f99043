/*
 * Reads note_type, noteImageBeans and video_url from the launching intent, and init sets up one of
 * two screens. For video, it hides the pager and tool bar, adds a looping player to
 * video_container and returns early, leaving the tag fields null. The lifecycle methods check
 * videoView for null, so the image branch is unaffected by them. For images, it pages through
 * noteImageBeans and talks to each TagImgViewFragment only through EventBus posts: one carries a
 * page index with a new tag, and the other carries a replacement path. The tag list is fetched on
 * first use and then reused.
 */
package x2415.xiaohongshu.books.release;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseActivity;
import x2415.xiaohongshu.books.bean.NoteReleaseData;
import x2415.xiaohongshu.books.bean.TagListBean;
import x2415.xiaohongshu.books.fragment.TagImgViewFragment;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.utils.EventMessage;
import x2415.xiaohongshu.books.view.tag.TagModel;

/**
 * Note editing. Image note (note_type 1): one TagImgViewFragment page per image; tags are added to the
 * current image and dragged, and the image can be replaced. Video note (note_type 2): plays video_url in a
 * loop. noteImageBeans holds the images (the cover for a video).
 */
public class PictureEditingActivity extends BaseActivity {
    /**
     * This request code is matched in onActivityResult, so only gallery picks started from
     * replace_img_tv replace an image.
     */
    private static final int REQUEST_REPLACE = 1;

    private ArrayList<NoteReleaseData.NoteImageBean> noteImageBeans;
    private ViewPager edit_vp;
    private RecyclerView tag_rlv;
    private BaseQuickAdapter<TagListBean.ListBean, BaseViewHolder> tagAdapter;
    private IjkVideoView videoView;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_picture_editing);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init() {
        // Video notes carry this list too, as the cover, but the video branch never reads it.
        noteImageBeans = (ArrayList<NoteReleaseData.NoteImageBean>) getIntent().getSerializableExtra("noteImageBeans");
        edit_vp = findViewById(R.id.edit_vp);
        findViewById(R.id.ic_back3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing note_type defaults to 1, so anything other than an explicit 2 takes the image
        // path.
        if (getIntent().getIntExtra("note_type", 1) == 2) {
            // A video note only plays; no tags are added.
            edit_vp.setVisibility(View.GONE);
            findViewById(R.id.edit_tools_ll).setVisibility(View.GONE);
            videoView = new IjkVideoView(this);
            // The player loops and uses Android's MediaPlayer as its engine.
            videoView.setPlayerConfig(new PlayerConfig.Builder().setLooping().usingAndroidMediaPlayer().build());
            ((FrameLayout) findViewById(R.id.video_container)).addView(videoView);
            videoView.setUrl(getIntent().getStringExtra("video_url"));
            videoView.start();
            return;
        }
        edit_vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                TagImgViewFragment fragment = new TagImgViewFragment();
                Bundle bundle = new Bundle();
                // The position put in the bundle is the same page index that the tag and
                // image-replacement events below carry as the current page.
                bundle.putString("imgUrl", noteImageBeans.get(position).getImage_url());
                bundle.putInt("position", position);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                // The page count follows the list size. Replacing an image changes a URL but never
                // the count, so the pager is not refreshed.
                return noteImageBeans.size();
            }
        });
        tag_rlv = findViewById(R.id.tag_rlv);
        tag_rlv.setLayoutManager(new LinearLayoutManager(mContext));
        tagAdapter = new BaseQuickAdapter<TagListBean.ListBean, BaseViewHolder>(R.layout.item_tag) {
            @Override
            protected void convert(BaseViewHolder helper, TagListBean.ListBean item) {
                helper.setText(R.id.item_tag_tv, item.getName());
            }
        };
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tag is added to the current page's image.
                TagModel tag = new TagModel();
                // The tag's id and text come from the tapped list item. The list is hidden after
                // each pick, so one tap adds one tag.
                tag.id = tagAdapter.getItem(position).getId();
                tag.text = tagAdapter.getItem(position).getName();
                // getCurrentItem is read at tap time, so the tag goes to whichever page is
                // showing. For example, while the third image is visible the event carries index
                // 2.
                EventBus.getDefault().post(new EventMessage<>(TagImgViewFragment.TAG_IMG, edit_vp.getCurrentItem(), tag));
                tag_rlv.setVisibility(View.GONE);
            }
        });
        tag_rlv.setAdapter(tagAdapter);
        findViewById(R.id.add_tag_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three cases. An open list closes. An unloaded list starts a fetch that
                // opens the list on success. A loaded list simply reopens.
                if (tag_rlv.getVisibility() == View.VISIBLE) {
                    tag_rlv.setVisibility(View.GONE);
                } else if (tagAdapter.getData().isEmpty()) {
                    loadTags();
                } else {
                    tag_rlv.setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.replace_img_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(mContext).openGallery(PictureMimeType.ofImage()).forResult(REQUEST_REPLACE);
            }
        });
    }

    private void loadTags() {
        requestFactory.simple_tag_list(new HashMap<String, String>(), new ProgressObserver<>(new OnResponseListener<TagListBean>() {
            @Override
            public void onSuccess(TagListBean tagListBean) {
                // A null list from the server keeps the current data, which on the first load is
                // empty. The list is still shown, and because getData stays empty, the next tap
                // fetches again.
                if (tagListBean.getList() != null) {
                    tagAdapter.setNewData(tagListBean.getList());
                }
                tag_rlv.setVisibility(View.VISIBLE);
            }
        }, mContext, true));
    }

    /**
     * Replaces the current page's image; the tags on it are kept.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks leave everything unchanged.
        if (requestCode != REQUEST_REPLACE || resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
        // If the gallery returns several items, only the first one is used.
        if (list.isEmpty()) {
            return;
        }
        int position = edit_vp.getCurrentItem();
        // The bean is updated before the event, so if the pager recreates this page, getItem also
        // passes the new URL in its bundle.
        noteImageBeans.get(position).setImage_url(list.get(0).getPath());
        // TagModel is used here as a carrier: id holds the page index and text holds the new image
        // path.
        TagModel img = new TagModel();
        img.id = position;
        img.text = list.get(0).getPath();
        EventBus.getDefault().post(new EventMessage<>(TagImgViewFragment.URL_IMG, img));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // videoView exists only for video notes, so the pause, resume and release calls are all
        // guarded against the image case.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
    }
}
