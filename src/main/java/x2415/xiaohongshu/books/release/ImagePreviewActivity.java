/*
 * Receives the captured photos through the intent and shows them in a horizontal list that snaps
 * one photo at a time. From here the user goes to one of two screens. Back reopens the camera page
 * and finishes this one. Next converts every photo into an upload bean, passes the list to the
 * editing screen and also finishes this one, so the preview never stays on the back stack.
 */
package x2415.xiaohongshu.books.release;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseActivity;
import x2415.xiaohongshu.books.bean.NoteReleaseData;
import x2415.xiaohongshu.books.utils.AppUtils;

/**
 * Preview of the photos taken: swipe left and right to browse, next goes to editing, back retakes.
 */
public class ImagePreviewActivity extends BaseActivity {
    private ArrayList<ImageItem> imageItems;

    /**
     * The list travels as a Serializable extra under "imageItems", the key init reads back, so
     * ImageItem has to be serializable for the round trip to work.
     */
    public static void action(Context context, ArrayList<ImageItem> imageItems) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("imageItems", imageItems);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_image_preview);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init() {
        // The list is kept in a field because toEditing later walks the same list to build the
        // upload beans.
        imageItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra("imageItems");
        RecyclerView preview_rlv = findViewById(R.id.preview_rlv);
        preview_rlv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Snaps the horizontal list to one full item per swipe, which gives pager-style browsing
        // without a ViewPager.
        new PagerSnapHelper().attachToRecyclerView(preview_rlv);
        BaseQuickAdapter<ImageItem, BaseViewHolder> adapter = new BaseQuickAdapter<ImageItem, BaseViewHolder>(R.layout.item_image_preview) {
            @Override
            protected void convert(BaseViewHolder helper, ImageItem item) {
                Glide.with(mContext).load(item.path).into((ImageView) helper.getView(R.id.item_preview_iv));
            }
        };
        preview_rlv.setAdapter(adapter);
        adapter.setNewData(imageItems);
        findViewById(R.id.ic_back3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ReleaseSelectActivity.action ignores all three of these arguments, so this
                // simply opens a fresh camera page before closing the preview.
                ReleaseSelectActivity.action(mContext, 9, false, 0);
                finish();
            }
        });
        findViewById(R.id.next_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toEditing();
            }
        });
    }

    /**
     * One NoteImageBean per photo (path, "width*height", index starting at 1), then opens editing as an
     * image note (note_type 1).
     */
    private void toEditing() {
        ArrayList<NoteReleaseData.NoteImageBean> noteImageBeans = new ArrayList<>();
        for (int i = 0; i < imageItems.size(); i++) {
            NoteReleaseData.NoteImageBean bean = new NoteReleaseData.NoteImageBean();
            bean.setImage_url(imageItems.get(i).path);
            // The size is computed separately for each photo from the file at its path.
            bean.setImage_size(AppUtils.getPictureSize(imageItems.get(i).path));
            // The sort order follows list order starting at 1, so three photos get 1, 2 and 3 in
            // the order they were taken.
            bean.setImage_sort(i + 1);
            noteImageBeans.add(bean);
        }
        Intent intent = new Intent(mContext, PictureEditingActivity.class);
        // PictureEditingActivity switches to the video player only for note_type 2, so passing 1
        // here selects the tagging pager.
        intent.putExtra("note_type", 1);
        intent.putExtra("noteImageBeans", noteImageBeans);
        startActivity(intent);
        finish();
    }
}
