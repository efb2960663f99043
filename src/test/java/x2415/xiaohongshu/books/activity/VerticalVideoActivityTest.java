/*
 * Walks from the ranking to a video note's vertical pager and covers playing and swiping to the
 * next video, liking, the more menu (link, not interested, report, delete), replaying at the end,
 * a paid unlock, and collecting into an album with a comment. video() opens the screen from its
 * ranking row and keeps it in `opened`, and the @After method reads that field to unregister the
 * screen's fragment from EventBus. player() finds a page's IjkVideoView by the note id each page
 * is tagged with, so the tests check playback per note.
 */
package x2415.xiaohongshu.books.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dueeeke.videoplayer.player.IjkVideoView;

import org.greenrobot.eventbus.EventBus;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Wallet;
import x2415.xiaohongshu.books.AppTestCase;
import x2415.xiaohongshu.books.MainActivity;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.adapter.NoteAdapter;

/**
 * From the app's start: a video note opened from its card on the ranking.
 */
@Config(qualifiers = "h1500dp")
public class VerticalVideoActivityTest extends AppTestCase {
    /**
     * The last screen opened by video(). It stays null when a test fails before reaching the
     * screen, which is why leave() checks it.
     */
    private VerticalVideoActivity opened;

    /** The screen stays resumed after a test: its fragment must not take the next test's events. */
    @After
    public void leave() {
        // The fragment is the one inside video_container.
        if (opened != null) EventBus.getDefault().unregister(opened.getSupportFragmentManager().findFragmentById(R.id.video_container));
    }

    /** Logs the user in and opens the video note from its card on the ranking's page of the category. */
    private VerticalVideoActivity video(int user, int category, String title) {
        loginAs(user);
        MainActivity main = start(MainActivity.class);
        Fragment ranking = main.getSupportFragmentManager().findFragmentByTag("tab0");
        ViewPager vp = ranking.getView().findViewById(R.id.rank_vp);
        waitUntil(() -> vp.getAdapter() != null && vp.getAdapter().getCount() > category);
        vp.setCurrentItem(category);
        View[] row = new View[1];
        // row() returns null until the category page and the titled row are bound, so it is
        // polled. The one-slot array carries the result out of the lambda.
        waitUntil(() -> (row[0] = row(ranking, vp, category, title)) != null);
        row[0].performClick();
        // The chained assignment also stores the screen in `opened` for leave().
        VerticalVideoActivity video = opened = start(VerticalVideoActivity.class, nextStarted(main));
        // The title view is filled once the video note's data has arrived.
        waitUntil(() -> title(video).equals(title));
        return video;
    }

    private static View row(Fragment ranking, ViewPager vp, int category, String title) {
        Fragment page = ranking.getChildFragmentManager().findFragmentByTag("android:switcher:" + vp.getId() + ":" + category);
        // Each missing piece (page, its view, the list) yields a null list, and the loop guard
        // then returns null so the caller keeps waiting.
        RecyclerView rv = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.find_rlv);
        for (int i = 0; rv != null && i < rv.getAdapter().getItemCount(); i++) {
            if (((NoteAdapter) rv.getAdapter()).getData().get(i).getNote_title().equals(title) && rv.findViewHolderForAdapterPosition(i) != null) {
                return rv.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    private static String title(VerticalVideoActivity video) {
        return ((TextView) video.findViewById(R.id.video_title_tv)).getText().toString();
    }

    private static IjkVideoView player(VerticalVideoActivity video, int noteId) {
        // findViewWithTag matches with equals, so the int is autoboxed and compared to the Integer
        // tag of each page.
        return video.findViewById(R.id.verticalviewpager).findViewWithTag(noteId).findViewById(R.id.video_view);
    }

    /** The user's albums as the video screen has loaded them. */
    private static List<?> albums(Fragment fragment) throws Exception {
        // Reads the private "albums" field of the fragment's runtime class by reflection, since
        // the screen exposes no accessor.
        Field f = fragment.getClass().getDeclaredField("albums");
        f.setAccessible(true);
        return (List<?>) f.get(fragment);
    }

    private void more(VerticalVideoActivity video, int item) {
        click(video, R.id.iv_more);
        // Waiting for share_friend_ll confirms the more popup is showing before the item is
        // tapped.
        popup(R.id.share_friend_ll);
        popup(item).performClick();
    }

    @Test
    public void watchesAVideoNoteAndSwipesToTheNext() {
        VerticalVideoActivity video = video(1, 0, "三分鐘講完《活著》");
        // Note 17 starts playing as soon as the screen opens.
        assertTrue(player(video, 17).isPlaying());
        // the next pages are the newest videos, once they have come
        ViewPager pages = video.findViewById(R.id.verticalviewpager);
        // Only the opened video is present at first, so the swipe waits until a second page has
        // arrived.
        waitUntil(() -> pages.getAdapter().getCount() > 1);
        pages.setCurrentItem(1);
        waitUntil(() -> title(video).equals("《明朝那些事兒》精講"));
        assertTrue(player(video, 18).isPlaying());
        // Swiping starts note 18 and stops note 17, so at most these two were checked for playing
        // together.
        assertFalse(player(video, 17).isPlaying());
    }

    @Test
    public void likesAVideoNote() {
        VerticalVideoActivity video = video(2, 0, "三分鐘講完《活著》");
        // The count is read before tapping so the check below works from any starting value, for
        // example 12 before gives 13 after.
        String before = ((TextView) video.findViewById(R.id.like_tv)).getText().toString();
        click(video, R.id.like_ll);
        waitUntil(() -> video.findViewById(R.id.like_iv).isSelected());
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(((TextView) video.findViewById(R.id.like_tv)).getText().toString()));
        // The like is stored for user 2 and note 17.
        assertTrue(backend.store().likes.stream().anyMatch(l -> l.user_id == 2 && l.note_id == 17));
    }

    @Test
    public void theMoreMenuCopiesTheLinkMarksNotInterestedAndReports() {
        VerticalVideoActivity video = video(1, 0, "三分鐘講完《活著》");
        more(video, R.id.ic_content_share_link);
        waitUntil(() -> ShadowToast.showedToast("複製成功,分享給好友們吧!"));
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the HTTP base plus "/note/17".
        assertEquals(backend.httpUrl() + "/note/17", clip.getPrimaryClip().getItemAt(0).getText().toString());

        more(video, R.id.ic_content_share_dislike);
        ((ViewGroup) popup(R.id.dislike_reason_ll)).getChildAt(1).performClick();
        waitUntil(() -> ShadowToast.showedToast("已收到反饋"));
        // Child index 1 of the reasons is stored as reason_id 2.
        assertTrue(backend.store().dislikes.stream().anyMatch(d -> d.user_id == 1 && d.reason_id == 2));

        more(video, R.id.ic_content_share_report);
        ((ViewGroup) popup(R.id.report_reason_ll)).getChildAt(1).performClick();
        ((EditText) popup(R.id.report_content_et)).setText("標題不符");
        popup(R.id.report_submit_tv).performClick();
        waitUntil(() -> ShadowToast.showedToast("舉報成功"));
        // A video report is stored as feedback of type 2 with the note id, 17, as parent_id.
        assertTrue(backend.store().feedbacks.stream().anyMatch(f -> f.user_id == 1 && f.type == 2 && f.parent_id == 17));
    }

    @Test
    public void replaysAtTheEnd() {
        VerticalVideoActivity video = video(1, 0, "三分鐘講完《活著》");
        View replay = video.findViewById(R.id.ic_video_replay);
        assertEquals(View.GONE, replay.getVisibility());
        // Calling the player's onCompletion directly stands in for playback reaching the end,
        // which shows the replay button and stops playing.
        player(video, 17).onCompletion();
        assertFalse(player(video, 17).isPlaying());
        assertEquals(View.VISIBLE, replay.getVisibility());
        click(video, R.id.ic_video_replay);
        assertEquals(View.GONE, replay.getVisibility());
        assertTrue(player(video, 17).isPlaying());
    }

    @Test
    public void aPaidVideoStaysLockedUntilBought() {
        // The wallet is changed while holding the store's lock, since the backend reads the same
        // store from its own threads.
        synchronized (backend.store()) {
            // With 10 coins and the 8-coin price noted below, 10 − 8 leaves the 2 coins asserted
            // at the end.
            Wallet.of(backend.store(), 2).book_coin = 10;
        }
        VerticalVideoActivity video = video(2, 3, "《沙丘》世界觀解析");
        assertEquals(View.VISIBLE, video.findViewById(R.id.unlock_note_ll).getVisibility());
        // Locked: the unlock panel covers the page and note 20 does not play.
        assertFalse(player(video, 20).isPlaying());
        click(video, R.id.unlock_note_video_ll);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_negative) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_negative).performClick(); // 8書幣解鎖
        waitUntil(() -> ShadowToast.showedToast("購買成功"));
        assertEquals(View.GONE, video.findViewById(R.id.unlock_note_ll).getVisibility());
        // Buying hides the panel and starts playback on the same page.
        assertTrue(player(video, 20).isPlaying());
        assertEquals(2, Wallet.of(backend.store(), 2).book_coin);
    }
    @Test
    public void collectsAVideoNoteIntoAPickedAlbumAndCommentsOnIt() throws Exception {
        VerticalVideoActivity video = video(2, 0, "三分鐘講完《活著》");
        // The first fragment of the screen holds the loaded albums. The collect popup is used only
        // after both of user 2's albums have arrived.
        List<?> albums = albums(video.getSupportFragmentManager().getFragments().get(0));
        waitUntil(() -> albums.size() == 2);
        click(video, R.id.collect_ll);
        ((ViewGroup) popup(R.id.select_album_ll)).getChildAt(0).performClick();
        waitUntil(() -> video.findViewById(R.id.collect_iv).isSelected());
        assertTrue(backend.store().albums.stream().anyMatch(a -> a.user_id == 2 && a.name.equals("文學書單") && a.notes.contains(17)));

        click(video, R.id.comment_ll);
        ((EditText) popup(R.id.et_content)).setText("好看");
        popup(R.id.tv_send).performClick();
        // The comment count shown on the screen becomes 5 after sending.
        waitUntil(() -> ((TextView) video.findViewById(R.id.comment_tv)).getText().toString().equals("5"));
        assertTrue(backend.store().comments.stream().anyMatch(c -> c.user_id == 2 && c.note_id == 17 && c.content.equals("好看")));
    }

    @Test
    public void deletesMyOwnVideoNote() {
        // User 1 is the author of note 25 on category page 3, so the more menu offers delete.
        VerticalVideoActivity video = video(1, 3, "《銀河便車指南》推薦");
        more(video, R.id.ic_content_share_delete);
        waitUntil(() -> ShadowToast.showedToast("筆記刪除成功"));
        // A successful delete closes the screen and removes the note from the store.
        assertTrue(video.isFinishing());
        assertFalse(backend.store().notes.stream().anyMatch(n -> n.note_id == 25));
    }
}
