/*
 * Drives the note detail screen, opened from a card on the first ranking page, and checks both its
 * views and the backend's in-memory store. The tests cover audio play, pause and seek, image
 * paging with a one-time guide, likes and follows, collecting into albums, album editing from the
 * Me tab, author, mention and topic links, saving images with a watermark, deleting, and the
 * note's ad. open() is the shared path from login to a loaded note. The other helpers read views,
 * private fields by reflection, canvas draws or store records for the assertions. Store changes
 * only reach the screen on the next load of the note.
 */
package x2415.xiaohongshu.books.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import backend.Album;
import backend.Note;
import x2415.xiaohongshu.books.AppTestCase;
import x2415.xiaohongshu.books.MainActivity;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.adapter.NoteAdapter;
import x2415.xiaohongshu.books.popupWindow.GuidePouWin;
import x2415.xiaohongshu.books.utils.ACache;
import x2415.xiaohongshu.books.utils.SPUtils;

/**
 * From the app's start: a note opened from a card of the ranking (文學 by heat: card 1 is
 * the audio note 39 of user 4, card 3 the image note 1 of user 2).
 */
@Config(qualifiers = "h1500dp")
public class NoteBrowsingActivityTest extends AppTestCase {

    /** Logs in, starts the home and opens the note of the ranking's card. */
    private NoteBrowsingActivity open(int user, int card) {
        loginAs(user);
        MainActivity main = start(MainActivity.class);
        Fragment ranking = main.getSupportFragmentManager().findFragmentByTag("tab0");
        RecyclerView[] rv = new RecyclerView[1];
        waitUntil(() -> {
            // The first ranking page is the pager's item 0, found by FragmentPagerAdapter's
            // "android:switcher:<pager id>:<position>" tag.
            Fragment page = ranking.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.rank_vp + ":0");
            rv[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.find_rlv);
            // Waits for all 10 cards and for ACache to hold "app_domain", so the note is not
            // opened before that value is cached.
            return rv[0] != null && ((NoteAdapter) rv[0].getAdapter()).getData().size() == 10
                    && ACache.get(app).getAsObject("app_domain") != null;
        });
        // card is an adapter position: 1 is the audio note and 3 the image note named in the class
        // comment.
        rv[0].findViewHolderForAdapterPosition(card).itemView.performClick();
        NoteBrowsingActivity note = start(NoteBrowsingActivity.class, nextStarted(main));
        // A non-empty title is taken as the sign that the note has loaded.
        waitUntil(() -> text(note, R.id.note_title_tv).length() > 0);
        return note;
    }

    private static String text(NoteBrowsingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Note note(int id) {
        // get() throws if no note has that id.
        return backend.store().notes.stream().filter(n -> n.note_id == id).findFirst().get();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        // getDeclaredField looks only in the object's own class, so a field declared in a
        // superclass would throw NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /** The time text the audio bar draws over its thumb. */
    private static String drawnTime(View bar) {
        // The bitmap matches the bar's size, so the bar must already be laid out; a zero width or
        // height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888));
        bar.draw(canvas);
        // The first text drawn on the canvas is the time label.
        return shadowOf(canvas).getDrawnTextEvent(0).text;
    }

    @Test
    public void playsPausesAndSeeksAnAudioNote() throws Exception {
        // what the system reads from the file: 200 s of sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        NoteBrowsingActivity note = open(1, 1);
        MediaPlayer player = field(note, "mMediaPlayer");
        // Playback starts without a click once the note loads.
        waitUntil(player::isPlaying);
        // Moving the main looper clock 3 s moves the player on, so the label reads 3 s out of 200
        // s, which is 03:20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View bar = note.findViewById(R.id.audio_seekBar);
        assertEquals("00:03/03:20", drawnTime(bar));
        click(note, R.id.audio_play_iv);
        assertFalse(player.isPlaying());
        // After a pause the button shows the play icon.
        assertEquals(R.drawable.ic_voice_check_play, shadowOf(((ImageView) note.findViewById(R.id.audio_play_iv)).getDrawable()).getCreatedFromResId());
        click(note, R.id.audio_play_iv);
        assertTrue(player.isPlaying());

        // drag the thumb to the middle: the player goes there when the finger lifts
        long t = SystemClock.uptimeMillis();
        // All touches use the vertical middle of the bar, so only x sets the position.
        float y = bar.getHeight() / 2f;
        // Pressing at x = 1 starts the drag near the bar's left end.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        // At half the width the label shows half of 200 s, 100 s, which is 01:40, while the finger
        // is still down.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        assertEquals("01:40/03:20", drawnTime(bar));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        // Only lifting the finger seeks, to 100000 ms, which is half of 200000 ms.
        assertEquals(100000, shadowOf(player).getPendingSeek());
        // Running the pending looper tasks completes the seek; playing goes on from there, so the
        // position is at least 100000.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying() && player.getCurrentPosition() >= 100000);
    }

    @Test
    public void swipesTheImagesOfANoteWithTheCounterAndDotsAndSeesTheGuideOnce() {
        NoteBrowsingActivity note = open(1, 3);
        // the system gives the window focus again once the loading dialog has gone
        note.onWindowFocusChanged(true);
        PopupWindow guide = shadowOf(app).getLatestPopupWindow();
        // The first view of an image note shows the guide popup.
        assertTrue(guide instanceof GuidePouWin && guide.isShowing());
        guide.getContentView().performClick();
        // Tapping the guide stores image_guide as true.
        assertTrue((boolean) SPUtils.get("image_guide", false));

        ViewPager vp = note.findViewById(R.id.note_vp);
        vp.setCurrentItem(1);
        // The counter is 1-based: pager item 1 reads "2/3".
        assertEquals("2/3", text(note, R.id.page_tv));
        // three dots
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 20, Bitmap.Config.ARGB_8888));
        note.findViewById(R.id.indicator).draw(canvas);
        // Three circles are drawn, one per image.
        assertEquals(3, shadowOf(canvas).getCirclePaintHistoryCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The counter is hidden 3 s after the page change.
        assertEquals(View.GONE, note.findViewById(R.id.page_tv).getVisibility());

        NoteBrowsingActivity again = start(NoteBrowsingActivity.class, note.getIntent());
        waitUntil(() -> text(again, R.id.note_title_tv).length() > 0);
        again.onWindowFocusChanged(true);
        // The latest popup is still the first guide, so opening the note again showed no new one
        // because image_guide is stored.
        assertSame(guide, shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void likesAndUnlikesByButtonAndDoubleTapAndFollowsAndUnfollowsTheAuthor() {
        NoteBrowsingActivity note = open(1, 3);
        View like = note.findViewById(R.id.like_iv);
        // The count before any click, used as the baseline for the checks.
        int likes = Integer.parseInt(text(note, R.id.like_tv));
        click(note, R.id.like_ll);
        waitUntil(like::isSelected);
        assertEquals(String.valueOf(likes + 1), text(note, R.id.like_tv));
        click(note, R.id.like_ll);
        waitUntil(() -> !like.isSelected());
        assertEquals(String.valueOf(likes), text(note, R.id.like_tv));
        // a double tap on the picture likes it
        View image = note.findViewById(R.id.big_img_iv);
        long t = SystemClock.uptimeMillis();
        // Two taps 150 ms apart, each down then up 50 ms later, at the same point on the picture.
        for (int i = 0; i < 2; i++) {
            image.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 150, MotionEvent.ACTION_DOWN, 10, 10, 0));
            image.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 150 + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        // Both clicks above left the note unliked, so selected here means the double tap liked it.
        waitUntil(like::isSelected);
        assertTrue(backend.store().likes.stream().anyMatch(l -> l.user_id == 1 && l.note_id == 1));

        // user 1 follows the author: unfollowing asks first
        click(note, R.id.tv_follow);
        // Confirms the dialog that unfollowing shows first.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        waitUntil(() -> text(note, R.id.tv_follow).equals("關注"));
        assertFalse(backend.store().follows.stream().anyMatch(f -> f.user_id == 1 && f.follow_id == 2));
        // Following again needs no dialog.
        click(note, R.id.tv_follow);
        waitUntil(() -> text(note, R.id.tv_follow).equals("已關注"));
        assertTrue(backend.store().follows.stream().anyMatch(f -> f.user_id == 1 && f.follow_id == 2));
    }

    /** The user's albums as "name:[note ids]". */
    private List<String> albums(int user) {
        List<String> out = new ArrayList<>();
        // Holds the store's monitor while reading, so a writer that locks the same object can't
        // change the list during the stream.
        synchronized (backend.store()) {
            // a.notes prints as a list, so an album holding note 1 reads "name:[1]".
            backend.store().albums.stream().filter(a -> a.user_id == user).forEach(a -> out.add(a.name + ":" + a.notes));
        }
        return out;
    }

    /** Names the album in the open CreateAlbumPouWin. */
    private void newAlbum(String name) {
        ((EditText) popup(R.id.et_content)).setText(name);
        popup(R.id.tv_complete_create).performClick();
    }

    @Test
    public void collectsIntoAlbumsMovesAndUncollects() throws Exception {
        NoteBrowsingActivity note = open(1, 3);
        View collect = note.findViewById(R.id.collect_iv);
        // The activity's own album list, read by reflection, so waits can see when it has
        // refreshed.
        List<?> loaded = field(note, "noteUserAlbumList");
        // no album yet: the first collect makes the default one
        click(note, R.id.collect_ll);
        waitUntil(collect::isSelected);
        // Collecting raises the count from 7 to 8, and uncollecting brings it back to 7.
        assertEquals("8", text(note, R.id.collect_tv));
        assertEquals(List.of("个人专辑:[1]"), albums(1));
        // The success popup names the album the note went into.
        assertEquals("至 个人专辑", ((TextView) popup(R.id.tv_name)).getText().toString());
        // The collect sends a notice from user 1 to user 2, the note's author.
        assertTrue(backend.store().notices.stream().anyMatch(n -> n.type.equals("collect") && n.from_user == 1 && n.to_user == 2 && n.note_id == 1));
        click(note, R.id.collect_ll);
        waitUntil(() -> !collect.isSelected());
        assertEquals("7", text(note, R.id.collect_tv));
        // Uncollecting takes note 1 out but keeps the now empty default album.
        assertEquals(List.of("个人专辑:[]"), albums(1));

        // one album: it is used; then moved to a new album from the success popup
        waitUntil(() -> loaded.size() == 1);
        click(note, R.id.collect_ll);
        waitUntil(collect::isSelected);
        // The success popup can move the note into a new album.
        popup(R.id.to_new_album_ll).performClick();
        newAlbum("書單");
        // Moving takes the note out of the default album.
        waitUntil(() -> albums(1).equals(List.of("个人专辑:[]", "書單:[1]")));
        assertEquals("8", text(note, R.id.collect_tv));

        // several albums: the user picks one, or makes a new one
        click(note, R.id.collect_ll);
        // Uncollect, then wait until the activity knows both albums, so the next collect offers
        // the picker.
        waitUntil(() -> !collect.isSelected() && loaded.size() == 2);
        click(note, R.id.collect_ll);
        ((LinearLayout) popup(R.id.select_album_ll)).getChildAt(0).performClick();
        waitUntil(() -> albums(1).equals(List.of("个人专辑:[1]", "書單:[]")) && collect.isSelected());
        click(note, R.id.collect_ll);
        waitUntil(() -> !collect.isSelected());
        click(note, R.id.collect_ll);
        popup(R.id.select_new_album_ll).performClick();
        newAlbum("想讀");
        // A new album made from the picker gets the note, and the other albums stay empty.
        waitUntil(() -> albums(1).equals(List.of("个人专辑:[]", "書單:[]", "想讀:[1]")));

        // the note's view says it is collected
        NoteBrowsingActivity again = start(NoteBrowsingActivity.class, note.getIntent());
        // A fresh load reads the collected state from the backend.
        waitUntil(() -> again.findViewById(R.id.collect_iv).isSelected());
        assertEquals("8", text(again, R.id.collect_tv));
    }

    /** Me tab, 我的專輯: picks a row of the album list (the last one makes a new album). */
    private AddCollectAlbumActivity myAlbum(MainActivity main, int row) {
        ((RadioGroup) main.findViewById(R.id.main_tab_rg)).getChildAt(3).performClick();
        click(main, R.id.mine_album_tv);
        // The album list is an AlertDialog, shown only after the click is handled.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // A negative row picks the last item, the entry that makes a new album.
        list.performItemClick(null, row < 0 ? list.getCount() - 1 : row, 0);
        return start(AddCollectAlbumActivity.class, nextStarted(main));
    }

    @Test
    public void createsEditsAndDeletesAnAlbumButNotWithoutAName() {
        loginAs(1);
        MainActivity main = start(MainActivity.class);
        AddCollectAlbumActivity add = myAlbum(main, -1);
        click(add, R.id.tv_title_right);
        // Saving with no name is refused with the album_name_empty toast.
        assertEquals(add.getString(R.string.album_name_empty), waitToast());
        type(add, R.id.collect_album_title_ed, "週末讀");
        type(add, R.id.collect_album_content_ed, "週末要讀的書");
        View privateSwitch = add.findViewById(R.id.switch_button);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same spot toggle the private switch.
        privateSwitch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        privateSwitch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        // Gives the switch 1 s of looper time before saving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(add, R.id.tv_title_right);
        waitUntil(add::isFinishing);
        Album album = backend.store().albums.get(backend.store().albums.size() - 1);
        // The stored album has user 1, both texts, and is_private 1 from the switch.
        assertEquals(List.of(1, "週末讀", "週末要讀的書", 1), List.of(album.user_id, album.name, album.description, album.is_private));

        // Row 0 opens this album for editing, with its name already filled in.
        AddCollectAlbumActivity edit = myAlbum(main, 0);
        assertEquals("週末讀", ((EditText) edit.findViewById(R.id.collect_album_title_ed)).getText().toString());
        type(edit, R.id.collect_album_title_ed, "週日讀");
        click(edit, R.id.tv_title_right);
        waitUntil(edit::isFinishing);
        // The edit renamed the same store object in place.
        assertEquals("週日讀", album.name);
        AddCollectAlbumActivity delete = myAlbum(main, 0);
        click(delete, R.id.collect_album_del_tv);
        waitUntil(delete::isFinishing);
        assertFalse(backend.store().albums.contains(album));
    }

    @Test
    public void opensTheAuthorAMentionedUserAndTheTopic() {
        // Set before open(), so the loaded note contains the mention.
        note(1).note_content = "和 @夜讀人 一起讀";
        NoteBrowsingActivity note = open(1, 3);
        click(note, R.id.iv_avatar);
        Intent author = nextStarted(note);
        assertEquals(OtherHomePageActivity.class.getName(), author.getComponent().getClassName());
        // The avatar opens the author's page with user_id 2.
        assertEquals(2, author.getIntExtra("user_id", 0));
        TextView content = note.findViewById(R.id.note_content_tv);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        // The mention opens the page of user 6.
        assertEquals(6, nextStarted(note).getIntExtra("user_id", 0));
        click(note, R.id.tv_tag_ll);
        Intent topic = nextStarted(note);
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(4, topic.getIntExtra("topic_id", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savesTheImagesWithTheWatermarkButNotOfALockedNote() throws Exception {
        NoteBrowsingActivity note = open(1, 3);
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        click(note, R.id.iv_share);
        popup(R.id.ic_content_share_download).performClick();
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // the watermark: light text at the bottom right of the solid-colour picture
        byte[] jpeg = Files.readAllBytes(dir.listFiles()[0].toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        int light = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y = 0; y < saved.getHeight(); y++) {
                // A pixel counts as light when its blue is over 40 above the background at (5, 5).
                // Inside x > 100, y > 240 it adds 1, anywhere else it takes away 1000, so a single
                // stray light pixel stops the total from passing 100.
                if (Color.blue(saved.getPixel(x, y)) - Color.blue(saved.getPixel(5, 5)) > 40) light += x > 100 && y > 240 ? 1 : -1000;
            }
        }
        assertTrue(light > 100);
        click(note, R.id.iv_share);
        popup(R.id.ic_content_share_download_all).performClick();
        // Saving all adds the note's three images to the first file, 4 files in all.
        waitUntil(() -> dir.list().length == 4);

        // A coin price makes the note locked once it is loaded again.
        note(1).note_coin = 5;
        NoteBrowsingActivity locked = start(NoteBrowsingActivity.class, note.getIntent());
        waitUntil(() -> text(locked, R.id.note_title_tv).length() > 0);
        click(locked, R.id.iv_share);
        popup(R.id.ic_content_share_download).performClick();
        assertEquals(note.getString(R.string.tip18), ShadowToast.getTextOfLatestToast());
        // The refusal writes nothing, so the file count stays at 4.
        assertEquals(4, dir.list().length);
    }

    @Test
    public void deletesMyOwnNote() {
        // User 2 opens card 3, their own note 1, so the share popup offers delete.
        NoteBrowsingActivity note = open(2, 3);
        click(note, R.id.iv_share);
        popup(R.id.ic_content_share_delete).performClick();
        waitUntil(note::isFinishing);
        assertEquals("筆記刪除成功", ShadowToast.getTextOfLatestToast());
        // Note 1 is removed from the backend store.
        assertTrue(backend.store().notes.stream().noneMatch(n -> n.note_id == 1));
    }

    @Test
    public void showsTheNotesOwnAdAndOpensItsLink() {
        NoteBrowsingActivity note = open(1, 3);
        // Note 1 carries its own ad, so the ad row is visible.
        assertEquals(View.VISIBLE, note.findViewById(R.id.img_ad_ll).getVisibility());
        assertEquals("書店週年慶", text(note, R.id.tv_ad_img));
        assertEquals("@城南書店", text(note, R.id.advert_partner_tv));
        click(note, R.id.img_ad_ll);
        Intent web = nextStarted(note);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web screen gets the ad's link, the backend URL followed by /ad/note1.
        assertEquals(backend.httpUrl() + "/ad/note1", web.getStringExtra("url"));
    }
}
