/*
 * A Robolectric test walks a 300x200 photo from a plain activity through ImagePreviewActivity into
 * PictureEditingActivity, adds one tag, drags it, adds a second, then swaps in a 200x300 photo. It
 * checks that the tag layer is rebuilt with new views that keep each tag's text and percent
 * position. The picture helper makes the image files, pickTag opens the tag list and clicks one
 * row, and touch feeds single motion events to a tag.
 */
package x2415.xiaohongshu.books.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ypx.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

import x2415.xiaohongshu.books.AppTestCase;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.view.tag.RandomDragTagLayout;
import x2415.xiaohongshu.books.view.tag.RandomDragTagView;

public class PictureEditingActivityTest extends AppTestCase {

    /**
     * Writes a blank PNG of the given size into the cache dir; only the aspect ratio matters here,
     * since the tag layer's shape follows it.
     */
    private File picture(String name, int width, int height) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void pickTag(PictureEditingActivity screen, int row) {
        click(screen, R.id.add_tag_tv);
        RecyclerView tags = screen.findViewById(R.id.tag_rlv);
        // The list must have laid out more than row children first, or
        // findViewHolderForAdapterPosition has no holder to click.
        waitUntil(() -> tags.getVisibility() == View.VISIBLE && tags.getChildCount() > row);
        tags.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant and meta state is 0; x and y are relative
        // to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void tagsAPhotoDragsATagAndKeepsTheTagsWhenThePhotoIsReplaced() throws Exception {
        loginAs(1);
        ArrayList<ImageItem> taken = new ArrayList<>();
        taken.add(ImageItem.withPath(app, picture("taken.png", 300, 200).getPath()));
        // as the camera screen hands over the photo it took
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePreviewActivity.action(camera, taken);
        ImagePreviewActivity preview = start(ImagePreviewActivity.class, nextStarted(camera));
        click(preview, R.id.next_tv);
        PictureEditingActivity screen = start(PictureEditingActivity.class, nextStarted(preview));
        RandomDragTagLayout layer = screen.findViewById(R.id.tag_content);
        // A laid-out layer that is wider than tall matches the landscape 300x200 photo.
        waitUntil(() -> layer.getHeight() > 0 && layer.getHeight() < layer.getWidth());

        pickTag(screen, 0);
        RandomDragTagView food = (RandomDragTagView) layer.getChildAt(0);
        assertEquals(backend.store().tags.get(0).name, food.getTagText());
        // Dragging only starts once the tag has been placed, so the move begins from its settled
        // spot.
        waitUntil(() -> food.getTranslationX() > 0);
        touch(food, MotionEvent.ACTION_DOWN, 10, 10);
        // From the down point (10,10) this moves the tag by (-50,-30) pixels.
        touch(food, MotionEvent.ACTION_MOVE, -40, -20);
        touch(food, MotionEvent.ACTION_UP, -40, -20);
        // Percent positions are relative to the layer, which is why they can be compared after the
        // layer changes size.
        float x = food.getPercentTransX();
        float y = food.getPercentTransY();
        pickTag(screen, 1);
        assertEquals(2, layer.getChildCount());

        // The old height lets the wait below notice the relayout for the taller portrait photo.
        int height = layer.getHeight();
        click(screen, R.id.replace_img_tv);
        // Replacing the photo starts a picker for a result; the test answers it directly with a
        // file Uri.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture("other.png", 200, 300))));
        // Child 0 being a different view shows the tags were recreated rather than moved.
        waitUntil(() -> layer.getChildCount() == 2 && layer.getChildAt(0) != food && layer.getHeight() > height);
        RandomDragTagView kept = (RandomDragTagView) layer.getChildAt(0);
        assertNotSame(food, kept);
        assertEquals(food.getTagText(), kept.getTagText());
        assertEquals(x, kept.getPercentTransX(), 0.01f);
        assertEquals(y, kept.getPercentTransY(), 0.01f);
        // The second tag was never dragged, so it still sits at the horizontal middle, 0.5.
        assertEquals(0.5f, ((RandomDragTagView) layer.getChildAt(1)).getPercentTransX(), 0.01f);
    }
}
