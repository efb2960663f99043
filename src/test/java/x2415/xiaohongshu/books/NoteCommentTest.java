/*
 * Drives the note detail screen from the home ranking against the test backend and checks both the
 * rendered comment list and the records in backend.store(). open() walks from login through a
 * ranking page and a card to a loaded note. shown() and text() turn the comment RecyclerView into
 * plain strings that can be compared. reply(), last() and notices() write or read the store
 * directly. A store change only reaches the screen when the note loads, so seeding has to happen
 * before open().
 */
package x2415.xiaohongshu.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Comment;
import x2415.xiaohongshu.books.activity.ContentCommentActivity;
import x2415.xiaohongshu.books.activity.NoteBrowsingActivity;
import x2415.xiaohongshu.books.bean.UserAtListBean;

/**
 * From the app's start: a note's comments, posting with a mention, replies, comment likes.
 */
@Config(qualifiers = "h1500dp")
public class NoteCommentTest extends AppTestCase {

    /** Logs in and opens the note of the card at row on the ranking's page of the category. */
    private NoteBrowsingActivity open(int category, int row) {
        loginAs(1);
        MainActivity main = start(MainActivity.class);
        Fragment ranking = main.getSupportFragmentManager().findFragmentByTag("tab0");
        ViewPager vp = ranking.getView().findViewById(R.id.rank_vp);
        // The page fragment for the chosen category is attached later, so the lookup below runs
        // inside the wait and not here.
        vp.setCurrentItem(category);
        RecyclerView[] feed = new RecyclerView[1];
        waitUntil(() -> {
            // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
            // this finds the category's page by its position.
            Fragment page = ranking.getChildFragmentManager().findFragmentByTag("android:switcher:" + vp.getId() + ":" + category);
            feed[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.find_rlv);
            // The wait also needs the row's view holder, because findViewHolderForAdapterPosition
            // returns null until that row has been laid out.
            return feed[0] != null && feed[0].findViewHolderForAdapterPosition(row) != null;
        });
        feed[0].findViewHolderForAdapterPosition(row).itemView.performClick();
        // The click only records an intent on the home activity; the note screen is then started
        // from that intent.
        NoteBrowsingActivity note = start(NoteBrowsingActivity.class, nextStarted(main));
        // Waits until at least one comment row shows, so callers can read or click comments as
        // soon as this returns.
        waitUntil(() -> !shown(note).isEmpty());
        return note;
    }

    /** The comment list's rows as shown: a comment's or reply's text without its time, "+" for a shown load-more row. */
    private static List<String> shown(NoteBrowsingActivity note) {
        RecyclerView rv = note.findViewById(R.id.detail_page_lv_comment_rlv);
        List<String> out = new ArrayList<>();
        // Before the comments load the adapter can be null, and the loop then yields an empty
        // list, which is what the wait in open() relies on.
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            // a hidden load-more row has no height: the last one is not laid out
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            // Comment and reply rows give text; any other laid-out row counts only if its
            // load-more view is visible.
            if (text(h) != null) {
                out.add(text(h));
            } else if (h != null && h.itemView.findViewById(R.id.child_load_more_tv).getVisibility() == View.VISIBLE) {
                out.add("+");
            }
        }
        return out;
    }

    private static String text(RecyclerView.ViewHolder h) {
        View v = h == null ? null : h.itemView;
        // Top-level comment rows have comment_item_content and reply rows child_item_content; a
        // row with neither gives a null view, and text() returns null.
        TextView t = v == null ? null : v.findViewById(v.findViewById(R.id.comment_item_content) != null ? R.id.comment_item_content : R.id.child_item_content);
        // The shown text puts the time after two spaces, so keeping the part before the first
        // double space drops it: "A  B" becomes "A".
        return t == null ? null : t.getText().toString().split("  ")[0];
    }

    private static View row(NoteBrowsingActivity note, String text) {
        RecyclerView rv = note.findViewById(R.id.detail_page_lv_comment_rlv);
        // Only rows that are laid out can match, since text() gives null for a missing view
        // holder.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (text.equals(text(rv.findViewHolderForAdapterPosition(i)))) return rv.findViewHolderForAdapterPosition(i).itemView;
        }
        // The failure message lists the rows as shown, to make a missing text easy to locate.
        throw new AssertionError(text + " not in " + shown(note));
    }

    private void reply(int parent, String content) {
        Comment c = new Comment();
        // The new id follows the list length: with n comments stored, this one gets n + 1.
        c.comment_id = backend.store().comments.size() + 1;
        c.note_id = 3;
        c.user_id = 1;
        c.parent_comment_id = parent;
        c.content = content;
        // Appended straight to the store, so it only appears if the note is opened after this
        // call.
        backend.store().comments.add(c);
    }

    private Comment last() {
        List<Comment> all = backend.store().comments;
        // The most recently added comment, which is the one a post or reply just created; an empty
        // store would throw.
        return all.get(all.size() - 1);
    }

    private long notices(int to, int commentId) {
        // Counts "comment" notices from user 1 to the given user about one comment; tests expect
        // exactly 1, so a duplicate notice fails them.
        return backend.store().notices.stream().filter(n -> n.type.equals("comment") && n.from_user == 1 && n.to_user == to && n.comment_id == commentId).count();
    }

    @Test
    public void readsCommentsPageByPageAndMoreRepliesOfOne() {
        // 心理 by heat: 《被討厭的勇氣》金句摘錄, 11 comments, the first with 3 replies (2 a page) and
        // one more here
        reply(6, "再看一遍。");
        NoteBrowsingActivity note = open(2, 0);
        List<String> page1 = shown(note);
        // The first comment shows two replies and then a "+" row, because its replies come two at
        // a time and reply() gave it a fourth.
        assertEquals(List.of("第一句就很震撼。", "是啊。", "我也這麼覺得。", "+", "課題分離這段最受用。"), page1.subList(0, 5));
        // 13 rows: 10 comments of the first page, plus 2 replies and the "+" row under the first
        // comment.
        assertEquals(13, page1.size());
        assertEquals("想看續集《幸福的勇氣》。", page1.get(12));

        RecyclerView rv = note.findViewById(R.id.detail_page_lv_comment_rlv);
        // Position 3 is the "+" row seen in page1.
        rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.child_load_more_tv).performClick();
        // The other two replies now follow in the order they were stored, and the "+" row is gone.
        waitUntil(() -> shown(note).subList(0, 6).equals(List.of("第一句就很震撼。", "是啊。", "我也這麼覺得。", "收藏了。", "再看一遍。", "課題分離這段最受用。")));

        NestedScrollView sv = note.findViewById(R.id.ne_sv);
        // Scrolls the NestedScrollView to its bottom (content height minus the visible height),
        // which asks for the next page of comments.
        sv.scrollTo(0, sv.getChildAt(0).getMeasuredHeight() - sv.getMeasuredHeight());
        // 15 = 13 − 1 "+" row + 2 replies + 1 comment from the second page.
        waitUntil(() -> shown(note).size() == 15);
        assertEquals("最後一條評論。", shown(note).get(14));

        // the note loaded again on resume shows the comments from the first page
        BookApplication.isOpenSVip = true;
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(note);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(note);
        // After the reload the list drops back to 13: the extra replies and the second page are
        // not kept.
        waitUntil(() -> shown(note).size() == 13);
        // Equal to page1, including the "+" row under the first comment.
        assertEquals(page1, shown(note));
    }

    @Test
    public void postsACommentWithAMentionButNotAnEmptyOne() {
        NoteBrowsingActivity note = open(0, 3);
        int before = backend.store().comments.size();
        // With nothing typed, sending must not post; the store count checked at the end only
        // allows for the one real post.
        click(note, R.id.tv_comment);
        click(note, R.id.tv_send);

        // Opens the user picker for a mention, started for the note's screen.
        note.findViewById(R.id.iv_content_comment).performClick();
        ContentCommentActivity at = start(ContentCommentActivity.class, nextStarted(note));
        RecyclerView users = at.findViewById(R.id.at_user_rlv);
        waitUntil(() -> names(users).equals(List.of("阿木", "林間讀者")));
        type(at, R.id.search_ed, "夜");
        // The search text narrows the list to the matching user.
        waitUntil(() -> names(users).equals(List.of("夜讀人")));
        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a user ends the picker and hands the name back.
        assertTrue(at.isFinishing());

        TextView input = note.findViewById(R.id.et_content);
        // The picked name goes into the input as "@name" followed by a space.
        assertEquals("@夜讀人 ", input.getText().toString());
        input.append("一起讀");
        click(note, R.id.tv_send);
        waitUntil(() -> ShadowToast.showedToast("評論成功"));
        assertFalse(ShadowToast.showedToast("評論失敗"));
        waitUntil(() -> shown(note).get(shown(note).size() - 1).equals("@夜讀人 一起讀"));
        assertEquals(before + 1, backend.store().comments.size());
        // at_users holds the id of the mentioned user, 6, and not the name.
        assertEquals(List.of(6), last().at_users);
        assertEquals(6, backend.store().notes.get(0).comment_count);
        // Exactly one comment notice goes to user 2.
        assertEquals(1, notices(2, last().comment_id));
    }

    private static List<String> names(RecyclerView users) {
        List<String> out = new ArrayList<>();
        ((BaseQuickAdapter<?, ?>) users.getAdapter()).getData().forEach(u -> out.add(((UserAtListBean.ListBean) u).getUser_name()));
        return out;
    }

    @Test
    public void repliesToACommentAndToAReply() {
        NoteBrowsingActivity note = open(0, 3);
        // Clicking a comment row makes the next send a reply to that comment, and the hint names
        // its author.
        row(note, "魔幻寫實的代表作。").performClick();
        TextView input = note.findViewById(R.id.et_content);
        assertEquals("回復@ 林間讀者:", input.getHint().toString());
        input.setText("我也喜歡");
        click(note, R.id.tv_send);
        waitUntil(() -> ShadowToast.showedToast("回復成功"));
        waitUntil(() -> shown(note).contains("我也喜歡"));
        // The new reply is shown directly under the comment it answers.
        assertEquals(shown(note).indexOf("魔幻寫實的代表作。") + 1, shown(note).indexOf("我也喜歡"));
        // parent_comment_id 4 with parent_reply_id 0 marks a reply to the comment itself.
        assertEquals(4, last().parent_comment_id);
        assertEquals(0, last().parent_reply_id);
        // A reply sends one notice to user 2 and one to user 5.
        assertEquals(1, notices(2, last().comment_id));
        assertEquals(1, notices(5, last().comment_id));

        // Clicking a reply row makes the next send a reply to that reply.
        row(note, "謝謝喜歡!").performClick();
        input.setText("好的");
        click(note, R.id.tv_send);
        // A reply to a reply is shown with a "回復 name:" prefix before its text.
        waitUntil(() -> shown(note).contains("回復 阿木:好的"));
        assertEquals(shown(note).indexOf("謝謝喜歡!") + 1, shown(note).indexOf("回復 阿木:好的"));
        // The reply to a reply is stored under top comment 1 and points to reply 2 through
        // parent_reply_id.
        assertEquals(1, last().parent_comment_id);
        assertEquals(2, last().parent_reply_id);
        // Replies add to the note's comment count just as comments do: the two replies here give
        // 7, and the one comment in the posting test gives 6.
        assertEquals(7, backend.store().notes.get(0).comment_count);
    }

    @Test
    public void likesAndUnlikesAComment() {
        NoteBrowsingActivity note = open(0, 3);
        View row = row(note, "魔幻寫實的代表作。");
        TextView count = row.findViewById(R.id.comment_item_like_num);
        // The like count before the click, 2, rises to 3 and then falls back to 2.
        assertEquals("2", count.getText().toString());
        row.findViewById(R.id.comment_item_like_ll).performClick();
        // The like icon's selected state shows whether user 1 currently likes the comment.
        waitUntil(() -> row.findViewById(R.id.comment_item_like).isSelected());
        assertEquals("3", count.getText().toString());
        // Index 3 of the store holds the same comment the reply test gets as parent_comment_id 4.
        Comment c = backend.store().comments.get(3);
        assertTrue(c.likes.contains(1));
        row.findViewById(R.id.comment_item_like_ll).performClick();
        waitUntil(() -> !row.findViewById(R.id.comment_item_like).isSelected());
        assertEquals("2", count.getText().toString());
        assertFalse(c.likes.contains(1));
    }
}
