/*
 * Walks from the app's start into a note's browsing screen and covers its paid and social actions:
 * unlocking with coins or through the fan group, sharing to a friend, as a card or as a link,
 * marking not interested, reporting, and the ad under the note. note() logs a user in, finds the
 * note's row on a ranking category page and opens it. The other helpers then act on that screen
 * and wait on it: unlock() taps the lock on the second page, and dialog(), sheet() and toast()
 * wait for whatever UI answers. Screen data arrives asynchronously, so every step polls with
 * waitUntil before it acts, and each test ends by checking the records in backend.store().
 */
package x2415.xiaohongshu.books.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Wallet;
import x2415.xiaohongshu.books.AppTestCase;
import x2415.xiaohongshu.books.BookApplication;
import x2415.xiaohongshu.books.MainActivity;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.adapter.NoteAdapter;
import x2415.xiaohongshu.books.vip.PlacePageActivity;

/**
 * From the app's start: unlock a paid note with coins or by joining the fan group, share a
 * note (to a friend, as a card, its link), not interested, report, the ad under a note.
 */
@Config(qualifiers = "h1500dp")
public class NoteUnlockShareTest extends AppTestCase {

    /** Logs the user in and opens the note from its card on the ranking's page of the category. */
    private NoteBrowsingActivity note(int user, int category, String title) {
        loginAs(user);
        MainActivity main = start(MainActivity.class);
        Fragment ranking = main.getSupportFragmentManager().findFragmentByTag("tab0");
        ViewPager vp = ranking.getView().findViewById(R.id.rank_vp);
        // ViewPager clamps setCurrentItem to the last page it has, so the pager must already hold
        // more than `category` pages or the next line lands on the wrong page.
        waitUntil(() -> vp.getAdapter() != null && vp.getAdapter().getCount() > category);
        vp.setCurrentItem(category);
        // A one-slot array lets the polling lambda hand back the fragment it found, because a
        // lambda may only capture effectively final locals.
        Fragment[] page = new Fragment[1];
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages. The wait ends only once that page exists, has a view, and shows the titled row as
        // a bound view holder.
        waitUntil(() -> (page[0] = ranking.getChildFragmentManager().findFragmentByTag("android:switcher:" + vp.getId() + ":" + category)) != null
                && page[0].getView() != null && row(page[0].getView().findViewById(R.id.find_rlv), title) != null);
        row(page[0].getView().findViewById(R.id.find_rlv), title).performClick();
        // nextStarted(main) returns the intent the row click fired, and start builds the browsing
        // screen from it.
        NoteBrowsingActivity note = start(NoteBrowsingActivity.class, nextStarted(main));
        // Returns only after the title view shows the expected title, so callers always see a
        // loaded note.
        waitUntil(() -> ((TextView) note.findViewById(R.id.note_title_tv)).getText().toString().equals(title));
        return note;
    }

    /**
     * Scans the adapter's data for the title and returns the row only when its view holder is laid
     * out. It returns null otherwise, which keeps the caller's waitUntil polling. With duplicate
     * titles, the first bound match wins.
     */
    private static View row(RecyclerView rv, String title) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (((NoteAdapter) rv.getAdapter()).getData().get(i).getNote_title().equals(title) && rv.findViewHolderForAdapterPosition(i) != null) {
                return rv.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    /** Turns to the second page of a locked image note and taps its unlock label. */
    private void unlock(NoteBrowsingActivity note) {
        // The note must still be locked, otherwise the unlock label never appears and the wait
        // below would never end.
        assertFalse(note.ismIsFree());
        ((ViewPager) note.findViewById(R.id.note_vp)).setCurrentItem(1);
        // The label only shows once the locked second page is the current page.
        waitUntil(() -> note.findViewById(R.id.unlock_note_iv_tv).getVisibility() == View.VISIBLE);
        click(note, R.id.unlock_note_iv_tv);
    }

    /** The picture of the note's second page: none while it is locked. */
    private static Drawable page2(NoteBrowsingActivity note) {
        ViewPager vp = note.findViewById(R.id.note_vp);
        // Position 1 is the second page. Its fragment is looked up by the pager's switcher tag, as
        // in note().
        Fragment f = note.getSupportFragmentManager().findFragmentByTag("android:switcher:" + vp.getId() + ":1");
        return ((ImageView) f.getView().findViewById(R.id.big_img_iv)).getDrawable();
    }

    /** Taps the button of the alert that shows (not the loading one). */
    private void dialog(int button) {
        // Requires the button inside the latest showing dialog, so a loading dialog without that
        // button does not end the wait.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(button) != null);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** The bottom sheet of the tag once it shows. */
    private DialogFragment sheet(NoteBrowsingActivity note, String tag) {
        DialogFragment[] f = new DialogFragment[1];
        // Polls until the fragment with this tag exists and its dialog is actually showing.
        waitUntil(() -> (f[0] = (DialogFragment) note.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && f[0].getDialog() != null && f[0].getDialog().isShowing());
        return f[0];
    }

    private void toast(String text) {
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    private void share(NoteBrowsingActivity note, int item) {
        click(note, R.id.iv_share);
        // Waiting on share_friend_ll confirms the share popup is up before the item is looked up
        // and tapped.
        popup(R.id.share_friend_ll);
        popup(item).performClick();
    }

    private boolean bought(int user, int noteId) {
        // A purchase is recorded as a "buy" notice whose from_user is the buyer and whose note_id
        // is the note.
        return backend.store().notices.stream().anyMatch(n -> n.type.equals("buy") && n.from_user == user && n.note_id == noteId);
    }

    @Test
    public void buysAPaidNoteWithCoins() {
        // User 1 opens the paid image note on category page 3. The later assertions show its id is
        // 9 and that its author is user 4.
        NoteBrowsingActivity note = note(1, 3, "《基地》系列時間線");
        unlock(note);
        // No picture is loaded for the locked page before paying.
        assertNull(page2(note));
        dialog(R.id.tv_dialog_negative); // 10書幣解鎖
        toast("購買成功");
        waitUntil(() -> page2(note) != null);
        assertTrue(note.ismIsFree());
        assertEquals(View.GONE, note.findViewById(R.id.unlock_note_iv_tv).getVisibility());
        // Afterwards the buyer holds 110 book coins, and the author, user 4, holds 100 gold coins.
        assertEquals(110, Wallet.of(backend.store(), 1).book_coin);
        assertEquals(100, Wallet.of(backend.store(), 4).gold_coin, 0);
        assertTrue(bought(1, 9));
    }

    @Test
    public void aShortBalanceOpensTheRechargePageAndTheNoteStaysLocked() {
        // User 2 takes the same path, but the coin button leads to recharging rather than a
        // purchase.
        NoteBrowsingActivity note = note(2, 3, "《基地》系列時間線");
        unlock(note);
        dialog(R.id.tv_dialog_negative);
        Intent recharge = nextStarted(note);
        assertEquals(PlacePageActivity.class.getName(), recharge.getComponent().getClassName());
        // The default is true, so this passes only if the extra is present and false, meaning the
        // plain recharge page and not VIP.
        assertFalse(recharge.getBooleanExtra("isVip", true));
        assertFalse(note.ismIsFree());
        assertNull(page2(note));
        // No buy notice exists, so nothing was charged.
        assertFalse(bought(2, 9));
    }

    @Test
    public void joinsTheAuthorsFanGroupToUnlockAFanGroupNote() {
        // Category page 5 holds a fan-group-only note. The positive button below chooses joining
        // the group instead of paying.
        NoteBrowsingActivity note = note(1, 5, "粉絲專屬:私藏書單");
        unlock(note);
        dialog(R.id.tv_dialog_positive);
        DialogFragment sheet = sheet(note, "addFansGroup");
        // The sheet's price text loads asynchronously, so the join button is tapped only once it
        // reads "入團需30書幣".
        waitUntil(() -> ((TextView) sheet.getDialog().findViewById(R.id.fans_price_tv)).getText().toString().equals("入團需30書幣"));
        sheet.getDialog().findViewById(R.id.fans_join_tv).performClick();
        toast("加入粉絲團成功");
        assertTrue(note.ismIsFree());
        // User 1 is left with 90 book coins after joining.
        assertEquals(90, Wallet.of(backend.store(), 1).book_coin);
        // opened again, the note is unlocked by the stand-in
        NoteBrowsingActivity again = start(NoteBrowsingActivity.class, note.getIntent());
        waitUntil(() -> ((TextView) again.findViewById(R.id.note_title_tv)).getText().length() > 0);
        assertTrue(again.ismIsFree());
    }

    /** Shares the note to the first of the people the user follows. */
    private void shareToFriend(NoteBrowsingActivity note) {
        // Sharing to a friend goes over the chat socket, so the helper waits for the app's IM
        // connection first.
        waitUntil(() -> BookApplication.imConnected);
        share(note, R.id.share_friend_ll);
        RecyclerView friends = (RecyclerView) popup(R.id.share_user_rlv);
        waitUntil(() -> friends.findViewHolderForAdapterPosition(0) != null);
        // Taps the first row of the followed-users list inside the share popup.
        friends.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void sharesANoteToAFriendOverTheChatSocket() {
        NoteBrowsingActivity note = note(1, 0, "《百年孤獨》讀書筆記");
        shareToFriend(note);
        toast("分享成功");
        // The share is stored as a chat message from user 1 to user 2 whose content carries the
        // note's JSON with note_id 1.
        assertTrue(backend.store().messages.stream().anyMatch(m -> m.sender_id == 1 && m.receiver_id == 2 && m.content.contains("\"note_id\":1")));
    }

    @Test
    public void aNonVipSharingToSomeoneWhoDoesNotFollowThemIsAskedToBecomeVip() {
        // User 4 is not VIP, and the positive button of the prompt that follows leads to the VIP
        // page.
        NoteBrowsingActivity note = note(4, 0, "《百年孤獨》讀書筆記");
        shareToFriend(note);
        dialog(R.id.tv_dialog_positive);
        assertTrue(nextStarted(note).getBooleanExtra("isVip", false));
        // Nothing was sent: the message store stays empty.
        assertTrue(backend.store().messages.isEmpty());
    }

    @Test
    public void sharesANoteAsAPictureCardAndCopiesItsLink() {
        NoteBrowsingActivity note = note(1, 0, "《百年孤獨》讀書筆記");
        share(note, R.id.ic_content_share_chart);
        // The card opens as a bottom sheet tagged "shareChart" and shows the note's title.
        DialogFragment card = sheet(note, "shareChart");
        assertEquals("《百年孤獨》讀書筆記", ((TextView) card.getDialog().findViewById(R.id.chart_title_tv)).getText().toString());
        // Dismissed so the next share tap reaches the note screen rather than the sheet.
        card.dismiss();
        share(note, R.id.ic_content_share_link);
        toast("複製成功,分享給好友們吧!");
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the backend's HTTP base followed by "/note/" and the note id.
        assertEquals(backend.httpUrl() + "/note/1", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void marksANoteNotInterestedAndReportsOneWithAReason() {
        NoteBrowsingActivity note = note(1, 0, "《百年孤獨》讀書筆記");
        click(note, R.id.no_like_ll);
        ((ViewGroup) popup(R.id.dislike_reason_ll)).getChildAt(1).performClick();
        toast("已收到反饋");
        assertTrue(backend.store().dislikes.stream().anyMatch(d -> d.user_id == 1 && d.reason_id == 2));

        share(note, R.id.ic_content_share_report);
        ((ViewGroup) popup(R.id.report_reason_ll)).getChildAt(1).performClick();
        ((EditText) popup(R.id.report_content_et)).setText("廣告太多");
        popup(R.id.report_submit_tv).performClick();
        toast("舉報成功");
        // A note report is stored as a feedback of type 2 whose parent_id is the note, here 1,
        // together with the typed text.
        assertTrue(backend.store().feedbacks.stream().anyMatch(f -> f.user_id == 1 && f.reason_id == 2 && f.type == 2
                && f.parent_id == 1 && f.content.equals("廣告太多")));
    }

    @Test
    public void opensTheAdUnderANoteInTheWebPage() {
        // a note without its own ad (note 1 has one) asks for the ad under it
        NoteBrowsingActivity note = note(1, 3, "《基地》系列時間線");
        // The ad is fetched after the note loads, so the test waits for it to become visible
        // before tapping.
        waitUntil(() -> note.findViewById(R.id.iv_note_ad).getVisibility() == View.VISIBLE);
        click(note, R.id.iv_note_ad);
        WebViewActivity web = start(WebViewActivity.class, nextStarted(note));
        // The web screen loads the backend's "/ad/n2" page for this note.
        assertEquals(backend.httpUrl() + "/ad/n2", shadowOf(web.web_view).getLastLoadedUrl());
    }
}
