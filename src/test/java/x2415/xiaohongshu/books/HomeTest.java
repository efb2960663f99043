/*
 * Drives the home screen and the screens reached from it. It checks what each shows against the
 * seeded data in the in-process backend, and what the backend's store holds after taps. Most tests
 * start from home(), which logs user 1 in, starts MainActivity and waits for the first ranking
 * page to list ten notes. The helpers read the live view tree and adapters: page finds a pager
 * page's list, titles reads its adapter data, and row and find locate views. open follows a tap to
 * the screen it launched, since Robolectric only records the intent. Some tests wrap a backend
 * route to record requests or hold their answers, steering the order in which answers arrive.
 */
package x2415.xiaohongshu.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.Fail;
import backend.Json;
import x2415.xiaohongshu.books.activity.MyFansActivity;
import x2415.xiaohongshu.books.activity.NoteBrowsingActivity;
import x2415.xiaohongshu.books.activity.OtherHomePageActivity;
import x2415.xiaohongshu.books.activity.SearchActivity;
import x2415.xiaohongshu.books.activity.TopicActivity;
import x2415.xiaohongshu.books.activity.VerticalVideoActivity;
import x2415.xiaohongshu.books.adapter.NoteAdapter;
import x2415.xiaohongshu.books.fragment.SearchResultNoteFragment;
import x2415.xiaohongshu.books.fragment.SearchResultUserFragment;
import x2415.xiaohongshu.books.message.MessageFollowActivity;
import x2415.xiaohongshu.books.message.StartChattingActivity;
import x2415.xiaohongshu.books.release.ReleaseSelectActivity;
import x2415.xiaohongshu.books.set.SettingActivity;
import x2415.xiaohongshu.books.utils.ACache;
import x2415.xiaohongshu.books.vip.PlacePageActivity;
import x2415.xiaohongshu.books.withdraw.WalletActivity;

/**
 * From the app's start: the home's tabs, the ranked feed, search, topics, people and fans.
 */
@Config(qualifiers = "h1500dp")
public class HomeTest extends AppTestCase {

    /**
     * Waiting on exactly ten titles makes each test begin after the first ranking page has
     * answered.
     */
    private MainActivity home() {
        loginAs(1);
        MainActivity main = start(MainActivity.class);
        // Before the pager page exists page gives null and titles turns that into an empty list,
        // so the wait just keeps polling.
        waitUntil(() -> titles(page(main)).size() == 10);
        return main;
    }

    /** The note list of the ranking's current page. */
    private static RecyclerView page(MainActivity main) {
        // The ranking is the fragment tagged "tab0"; its pager pages live in its child fragment
        // manager, not the activity's.
        Fragment ranking = main.getSupportFragmentManager().findFragmentByTag("tab0");
        ViewPager vp = ranking.getView().findViewById(R.id.rank_vp);
        return page(ranking.getChildFragmentManager(), vp, vp.getCurrentItem());
    }

    /** The list of a FragmentPagerAdapter's page. */
    private static RecyclerView page(FragmentManager fm, ViewPager vp, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, so
        // position 2 of a pager with id 7 is "android:switcher:7:2"; a page not yet made, or
        // without a view, gives null so callers can poll.
        Fragment page = fm.findFragmentByTag("android:switcher:" + vp.getId() + ":" + position);
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.find_rlv);
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's data, not the bound rows, so notes below the screen count too; the
        // cast requires the list to use NoteAdapter.
        if (rv != null) ((NoteAdapter) rv.getAdapter()).getData().forEach(n -> out.add(n.getNote_title()));
        return out;
    }

    private static View row(RecyclerView rv, int position) {
        // Works only for rows currently laid out; the 1500dp-tall screen set on this class lets
        // more rows be laid out at once.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first shown view under root that matches. */
    private static View find(View v, Predicate<View> p) {
        // Depth-first in child order; a view that is not VISIBLE hides its whole subtree, so text
        // inside a gone panel is never found.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), p);
            if (found != null) return found;
        }
        return null;
    }

    private static TextView text(View root, String text) {
        // Matches the whole text exactly, so "粉絲 1" does not match "粉絲 10".
        return (TextView) find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    private static TextView text(Activity a, String s) {
        return text(a.getWindow().getDecorView(), s);
    }

    private void tab(MainActivity main, int index) {
        ((RadioGroup) main.findViewById(R.id.main_tab_rg)).getChildAt(index).performClick();
    }

    /** Clicks the view and starts the screen it opened, checking which one. */
    private <T extends Activity> T open(Activity from, View view, Class<T> type) {
        // The click only records an intent; nextStarted waits for it, its class is checked, and
        // the screen is built with that same intent so its extras arrive.
        view.performClick();
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private void pickRank(MainActivity main, int label, int item) {
        // There is no wait between the two clicks, so the label's click must show its popup at
        // once. The latest popup window is taken as that popup, and item is the child index inside
        // rank_ll.
        main.findViewById(label).performClick();
        ((LinearLayout) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rank_ll)).getChildAt(item).performClick();
    }

    @Test
    public void browsesRankedNotesByCategorySortAndPeriodAndRefreshes() throws Exception {
        MainActivity main = home();
        // 文學 by heat, all time
        assertEquals("三分鐘講完《活著》", titles(page(main)).get(0));
        ViewPager vp = main.findViewById(R.id.rank_vp);
        // Moving to page 1 makes its list load; eight notes are expected there.
        vp.setCurrentItem(1);
        waitUntil(() -> titles(page(main)).contains("聽書:《萬曆十五年》"));
        assertEquals(8, titles(page(main)).size());
        // Tapping a category label moves the pager to that category's page, index 2 here.
        text(main, "心理").performClick();
        assertEquals(2, vp.getCurrentItem());

        // the full grid: the host masks its tab bar while it shows; tapping the mask closes it
        main.findViewById(R.id.ic_classify_more).performClick();
        waitUntil(() -> main.findViewById(R.id.main_mask).getVisibility() == View.VISIBLE);
        // While the grid shows, the search icon is gone as well.
        assertEquals(View.GONE, main.findViewById(R.id.main_search_iv).getVisibility());
        main.findViewById(R.id.main_mask).performClick();
        waitUntil(() -> main.findViewById(R.id.ic_classify_ll).getVisibility() == View.GONE);
        main.findViewById(R.id.ic_classify_more).performClick();
        RecyclerView grid = main.findViewById(R.id.all_categories_rlv);
        // The grid's six laid-out children are its categories.
        waitUntil(() -> grid.getChildCount() == 6);
        // Picking position 4 closes the grid and loads that category's four notes; the mask and
        // search icon return to their earlier state.
        row(grid, 4).performClick();
        waitUntil(() -> titles(page(main)).equals(List.of("《美的歷程》講解", "《梵谷傳》讀書分享", "《藝術的故事》讀書卡片", "《藝術哲學》導聽")));
        assertEquals(View.GONE, main.findViewById(R.id.main_mask).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_search_iv).getVisibility());

        // the sort and period apply to every page shown after them
        vp.setCurrentItem(0);
        // Sort item 1 reorders page 0 and renames the label; period item 2 below narrows it to
        // five notes.
        pickRank(main, R.id.ranking_tv, 1);
        waitUntil(() -> titles(page(main)).indexOf("《挪威的森林》讀後感") == 0);
        assertEquals("點讚最多", ((TextView) main.findViewById(R.id.ranking_tv)).getText().toString());
        pickRank(main, R.id.other_ranking_tv, 2);
        waitUntil(() -> titles(page(main)).size() == 5);
        assertEquals("《百年孤獨》讀書筆記", titles(page(main)).get(0));
        // 科幻's next page, and the refresh below, answer when the test lets them
        Backend.Handler rank = backend.route("v2/home/vip-note");
        List<Integer> asked = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch nextPage = new CountDownLatch(1), refreshed = new CountDownLatch(1);
        // Other categories pass straight through. For category 4 each page asked is recorded. The
        // first page-1 request answers at once, and page 2 or later waits for nextPage. A page-1
        // request that comes as the third or later recorded one waits for refreshed; here that is
        // the refresh, after pages 1 and 2. The awaits block the answering thread while waitUntil
        // keeps the main looper running.
        backend.on("v2/home/vip-note", (p, u) -> {
            if (Json.num(p, "category_id", 0) != 4) return rank.handle(p, u);
            int page = Json.num(p, "page", 1);
            asked.add(page);
            if (page > 1) nextPage.await();
            else if (asked.size() > 2) refreshed.await();
            return rank.handle(p, u);
        });
        vp.setCurrentItem(3);
        // Page 2 having been asked means the load-more request is already held, so the refresh
        // below starts while it is pending.
        waitUntil(() -> titles(page(main)).equals(List.of("《基地》系列時間線", "《海底兩萬里》朗讀", "《沙丘》世界觀解析")) && asked.contains(2));

        // pull to refresh reloads the page and stops the spinner; the next page answering
        // in between ends the list and leaves its notes
        backend.store().notes.stream().filter(n -> n.note_id == 20).findFirst().get().created_at = 0;
        SwipeRefreshLayout pull = main.findViewById(R.id.pullRefresh);
        pull.setRefreshing(true);
        // setRefreshing(true) shows the spinner without calling the listener, so the private
        // listener is read by reflection and called as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // Lets the held page 2 answer while the refresh's page 1 is still held.
        nextPage.countDown();
        RecyclerView list = page(main);
        // Position 3 is the footer row after the three notes; its end view showing, with three
        // titles still listed, is how that late page lands.
        waitUntil(() -> list.findViewHolderForAdapterPosition(3) != null
                && row(list, 3).findViewById(R.id.load_more_load_end_view).getVisibility() == View.VISIBLE);
        assertEquals(3, titles(list).size());
        refreshed.countDown();
        // Once the refresh answers, its two notes replace the list and the spinner stops.
        waitUntil(() -> titles(list).size() == 2 && !pull.isRefreshing());
    }

    @Test
    public void aRankingPageShownAgainStartsAtItsFirstPageAndAnEmptyRankClearsIt() {
        MainActivity main = home();
        RecyclerView list = page(main);
        // 文學's second page comes when its end shows
        list.scrollToPosition(10);
        waitUntil(() -> titles(list).size() == 14);
        ViewPager vp = main.findViewById(R.id.rank_vp);
        vp.setCurrentItem(1);
        waitUntil(() -> titles(page(main)).size() == 8);
        // shown again, 文學 starts over from its first page as it is now
        backend.store().notes.removeIf(n -> n.note_title.equals("三分鐘講完《活著》"));
        vp.setCurrentItem(0);
        // The same list object is checked: at least ten titles and the removed note absent.
        waitUntil(() -> titles(list).size() >= 10 && !titles(list).contains("三分鐘講完《活著》"));
        // 藝術 has no note of the last 7 days
        vp.setCurrentItem(4);
        // Page 4's category lists four notes under the current period; period item 2 then leaves
        // none.
        waitUntil(() -> titles(page(main)).size() == 4);
        pickRank(main, R.id.other_ranking_tv, 2);
        waitUntil(() -> titles(page(main)).isEmpty());
    }

    @Test
    public void likesAndUnlikesANoteFromItsCard() {
        MainActivity main = home();
        // Row 1 holds note 39 by user 4, as the store checks below show; its like count starts at
        // 0.
        View card = row(page(main), 1);
        card.findViewById(R.id.iv_like_ll).performClick();
        waitUntil(() -> card.findViewById(R.id.iv_like).isSelected());
        assertEquals("1", ((TextView) card.findViewById(R.id.tv_like_num)).getText().toString());
        // The like is stored for user 1 and note 39, and a "like" notice goes from user 1 to the
        // note's author, user 4.
        assertTrue(backend.store().likes.stream().anyMatch(l -> l.user_id == 1 && l.note_id == 39));
        assertTrue(backend.store().notices.stream().anyMatch(n -> n.type.equals("like") && n.from_user == 1 && n.to_user == 4 && n.note_id == 39));
        card.findViewById(R.id.iv_like_ll).performClick();
        waitUntil(() -> !card.findViewById(R.id.iv_like).isSelected());
        assertEquals("0", ((TextView) card.findViewById(R.id.tv_like_num)).getText().toString());
        assertFalse(backend.store().likes.stream().anyMatch(l -> l.user_id == 1 && l.note_id == 39));
    }

    /** The list of the search's result page of the type. */
    private static RecyclerView results(SearchActivity search, Class<? extends Fragment> type) {
        // Scans every fragment of the search screen and takes the first of the type that has a
        // view; null until the result pages exist, so callers poll.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f.getView().findViewById(R.id.find_rlv);
        }
        return null;
    }

    @Test
    public void searchesNotesAndFiltersThemByTypeSortAndCategory() {
        MainActivity main = home();
        SearchActivity search = open(main, main.findViewById(R.id.main_search_iv), SearchActivity.class);
        type(search, R.id.search_et, "讀書");
        click(search, R.id.search_tv);
        // The term matches five notes; the filters below narrow them step by step by type, then
        // sort, then category.
        waitUntil(() -> titles(results(search, SearchResultNoteFragment.class)).size() == 5);
        RecyclerView notes = results(search, SearchResultNoteFragment.class);
        assertEquals("《百年孤獨》讀書筆記", titles(notes).get(0));
        // Each label is looked up inside its own filter row, so the same text elsewhere is not
        // clicked.
        text(search.findViewById(R.id.note_type_ll), "視頻").performClick();
        waitUntil(() -> titles(notes).equals(List.of("讀書博主的一天", "《梵谷傳》讀書分享", "如何做讀書筆記")));
        text(search.findViewById(R.id.note_sort_ll), "最新").performClick();
        waitUntil(() -> titles(notes).get(0).equals("如何做讀書筆記"));
        text(search.findViewById(R.id.note_classfy_ll), "藝術").performClick();
        waitUntil(() -> titles(notes).equals(List.of("《梵谷傳》讀書分享")));
        // a filter with no match shows the empty view
        text(search.findViewById(R.id.note_type_ll), "音頻").performClick();
        waitUntil(() -> titles(notes).isEmpty());
        // The notes page's empty view uses the no_find_user string.
        waitUntil(() -> text(notes, search.getString(R.string.no_find_user)) != null);

        type(search, R.id.search_et, "沒有這本書");
        click(search, R.id.search_tv);
        // A different list object means the result pages were made again for the new term.
        waitUntil(() -> results(search, SearchResultNoteFragment.class) != notes);
        waitUntil(() -> text(results(search, SearchResultNoteFragment.class), search.getString(R.string.no_find_user)) != null);
        // With nothing found the filter bar is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.search_filter_ll).getVisibility());
    }

    @Test
    public void searchesUsersFollowsOneUnfollowsAfterConfirmingAndOpensOne() {
        MainActivity main = home();
        SearchActivity search = open(main, main.findViewById(R.id.main_search_iv), SearchActivity.class);
        type(search, R.id.search_et, "讀");
        click(search, R.id.search_tv);
        ((ViewPager) search.findViewById(R.id.search_vp)).setCurrentItem(1);
        // Page 1 of the search pager holds the user results.
        waitUntil(() -> results(search, SearchResultUserFragment.class) != null && text(results(search, SearchResultUserFragment.class), "夜讀人") != null);
        RecyclerView users = results(search, SearchResultUserFragment.class);
        // 林間讀者 is followed already, 夜讀人 not
        assertEquals("已关注", ((TextView) row(users, 0).findViewById(R.id.item_user_follow_tv)).getText().toString());
        // Row 1 is user 6; following asks no confirmation, while unfollowing does.
        TextView follow = row(users, 1).findViewById(R.id.item_user_follow_tv);
        follow.performClick();
        waitUntil(() -> follow.getText().toString().equals("已关注"));
        assertTrue(backend.store().follows.stream().anyMatch(f -> f.user_id == 1 && f.follow_id == 6));
        follow.performClick();
        // The latest dialog is that confirmation; its positive button does the unfollow.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        waitUntil(() -> follow.getText().toString().equals("关注"));
        assertFalse(backend.store().follows.stream().anyMatch(f -> f.user_id == 1 && f.follow_id == 6));

        // Row 0 is user 5, whose page shows "ID:5".
        OtherHomePageActivity user = open(search, row(users, 0), OtherHomePageActivity.class);
        waitUntil(() -> text(user, "ID:5") != null);
    }

    @Test
    public void searchResultPagesTheSystemRecreatesSearchTheSameTerm() {
        // The controller is built directly rather than through start, so the base class does not
        // tear it down; the test's last line does.
        loginAs(1);
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup();
        type(screen.get(), R.id.search_et, "讀");
        click(screen.get(), R.id.search_tv);
        waitUntil(() -> text(results(screen.get(), SearchResultUserFragment.class), "夜讀人") != null);
        // as after a rotation, the system makes the result pages again, the notes page with no listener
        SearchActivity search = screen.recreate().get();
        // Both pages must have reloaded: some notes and exactly two users.
        waitUntil(() -> !titles(results(search, SearchResultNoteFragment.class)).isEmpty()
                && ((BaseQuickAdapter<?, ?>) results(search, SearchResultUserFragment.class).getAdapter()).getData().size() == 2);
        screen.pause().stop().destroy();
    }

    @Test
    public void opensImageAndAudioNotesInTheNoteScreenAndVideoNotesInThePlayer() {
        MainActivity main = home();
        // 文學 by heat: a video, an audio, a video and an image note first
        row(page(main), 0).performClick();
        Intent video = nextStarted(main);
        assertEquals(VerticalVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(17, video.getIntExtra("note_id", 0));
        row(page(main), 1).performClick();
        // Row 1 is note 39; only its id is checked, not the screen it opens.
        assertEquals(39, nextStarted(main).getIntExtra("note_id", 0));
        NoteBrowsingActivity note = open(main, row(page(main), 3), NoteBrowsingActivity.class);
        waitUntil(() -> text(note, "《百年孤獨》讀書筆記") != null);
    }

    @Test
    public void browsesATopicsNotesBySort() {
        MainActivity main = home();
        NoteBrowsingActivity note = open(main, row(page(main), 3), NoteBrowsingActivity.class);
        // The tag row shows only once the note has loaded, so it is waited for before the tap.
        waitUntil(() -> note.findViewById(R.id.tv_tag_ll).getVisibility() == View.VISIBLE);
        TopicActivity topic = open(note, note.findViewById(R.id.tv_tag_ll), TopicActivity.class);
        waitUntil(() -> text(topic, "#好書推薦") != null);
        ViewPager vp = topic.findViewById(R.id.topic_vp);
        // Pager page 0 holds the first sort and page 1 the one labelled "最新"; each lists five
        // notes with a different first title.
        waitUntil(() -> titles(page(topic.getSupportFragmentManager(), vp, 0)).size() == 5);
        assertEquals("《被討厭的勇氣》金句摘錄", titles(page(topic.getSupportFragmentManager(), vp, 0)).get(0));
        text(topic, "最新").performClick();
        waitUntil(() -> titles(page(topic.getSupportFragmentManager(), vp, 1)).size() == 5);
        assertEquals("《百年孤獨》讀書筆記", titles(page(topic.getSupportFragmentManager(), vp, 1)).get(0));
    }

    @Test
    public void aRecreatedTopicPageKeepsItsTopicAndLikesEachOfTwoQuicklyTappedNotes() {
        loginAs(1);
        // The topic comes only from the topic_id extra, 4 here; after the recreate the same first
        // title must show again.
        ActivityController<TopicActivity> screen = Robolectric.buildActivity(TopicActivity.class,
                new Intent(app, TopicActivity.class).putExtra("topic_id", 4)).setup();
        ViewPager first = screen.get().findViewById(R.id.topic_vp);
        waitUntil(() -> titles(page(screen.get().getSupportFragmentManager(), first, 0)).size() == 5);
        // as after a rotation, the system makes the pages again
        TopicActivity topic = screen.recreate().get();
        ViewPager vp = topic.findViewById(R.id.topic_vp);
        waitUntil(() -> titles(page(topic.getSupportFragmentManager(), vp, 0)).size() == 5);
        RecyclerView list = page(topic.getSupportFragmentManager(), vp, 0);
        assertEquals("《被討厭的勇氣》金句摘錄", titles(list).get(0));
        // the first note is liked already; the second is tapped before the first answer arrives
        View liked = row(list, 0), other = row(list, 1);
        // The second note's starting state is read rather than assumed; the wait needs only that
        // it flipped.
        boolean otherLiked = other.findViewById(R.id.iv_like).isSelected();
        // Both taps run before the main looper is idled, so neither answer has been handled when
        // the second is sent.
        liked.findViewById(R.id.iv_like_ll).performClick();
        other.findViewById(R.id.iv_like_ll).performClick();
        waitUntil(() -> !liked.findViewById(R.id.iv_like).isSelected() && other.findViewById(R.id.iv_like).isSelected() != otherLiked);
        // After the unlike, the first note's count shows 2.
        assertEquals("2", ((TextView) liked.findViewById(R.id.tv_like_num)).getText().toString());
        screen.pause().stop().destroy();
    }

    @Test
    public void opensAUsersPageFromACardAndFollowsFromIt() {
        MainActivity main = home();
        // The card's user row opens the author's page, user 5.
        OtherHomePageActivity user = open(main, row(page(main), 0).findViewById(R.id.item_user_ll), OtherHomePageActivity.class);
        waitUntil(() -> text(user, "粉絲 1") != null);
        assertEquals(5, user.getIntent().getIntExtra("user_id", 0));
        assertNotNull(text(user, "林間讀者"));
        RecyclerView notes = user.findViewById(R.id.user_note_rlv);
        waitUntil(() -> titles(notes).size() == 10);
        // User 1 already follows user 5, so this tap asks for confirmation and unfollows; the
        // later tap follows again without one.
        user.findViewById(R.id.user_follow_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        waitUntil(() -> text(user, "粉絲 0") != null);
        assertEquals("關注", ((TextView) user.findViewById(R.id.user_follow_tv)).getText().toString());
        user.findViewById(R.id.user_follow_tv).performClick();
        waitUntil(() -> text(user, "粉絲 1") != null);
        assertTrue(backend.store().follows.stream().anyMatch(f -> f.user_id == 1 && f.follow_id == 5));
    }

    @Test
    public void seesMyFansFollowsOneBackUnfollowsOneAfterConfirmingAndOpensOne() {
        MainActivity main = home();
        // Tab 3 holds mine_fans_tv.
        tab(main, 3);
        MyFansActivity fans = open(main, main.findViewById(R.id.mine_fans_tv), MyFansActivity.class);
        RecyclerView list = fans.findViewById(R.id.fans_rlv);
        // At least four laid-out rows plus a known name mean the fans list has loaded.
        waitUntil(() -> list.getChildCount() >= 4 && text(list, "夜讀人") != null);
        // newest fan first: 阿木 and 林間讀者 are followed back
        TextView amu = row(list, 0).findViewById(R.id.item_follow_tv);
        TextView lu = row(list, 1).findViewById(R.id.item_follow_tv);
        assertEquals("已關注", amu.getText().toString());
        assertEquals("回關", lu.getText().toString());
        lu.performClick();
        waitUntil(() -> lu.getText().toString().equals("已關注"));
        assertTrue(backend.store().follows.stream().anyMatch(f -> f.user_id == 1 && f.follow_id == 4));
        amu.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        waitUntil(() -> amu.getText().toString().equals("回關"));
        assertFalse(backend.store().follows.stream().anyMatch(f -> f.user_id == 1 && f.follow_id == 2));
        // Row 2 is user 5.
        OtherHomePageActivity user = open(fans, row(list, 2), OtherHomePageActivity.class);
        assertEquals(5, user.getIntent().getIntExtra("user_id", 0));
    }

    @Test
    public void aFailedPageOfFansShowsTheFailedFooterAndATapAsksForItAgain() {
        loginAs(1);
        // The original route handler is kept for the wrapper to delegate to.
        Backend.Handler fans = backend.route("v2/member/fun-list");
        List<Integer> asked = Collections.synchronizedList(new ArrayList<>());
        // the second request fails on the server
        backend.on("v2/member/fun-list", (p, u) -> {
            asked.add(Json.num(p, "page", 1));
            // The second recorded request fails whatever page it asks; with page 1 answered, that
            // is page 2.
            if (asked.size() == 2) throw new Fail("服务器错误");
            return fans.handle(p, u);
        });
        MyFansActivity screen = start(MyFansActivity.class, new Intent(app, MyFansActivity.class).putExtra("isOther", true));
        RecyclerView list = screen.findViewById(R.id.fans_rlv);
        // Position 4 is the footer after the first page's four fans; its fail view shows once page
        // 2 has failed.
        waitUntil(() -> list.findViewHolderForAdapterPosition(4) != null
                && row(list, 4).findViewById(R.id.load_more_load_fail_view).getVisibility() == View.VISIBLE);
        // Tapping the failed footer asks for page 2 again, which now answers and ends the list.
        row(list, 4).performClick();
        waitUntil(() -> row(list, 4).findViewById(R.id.load_more_load_end_view).getVisibility() == View.VISIBLE);
        // Pages asked in order: 1, then 2 failing, then 2 again.
        assertEquals(List.of(1, 2, 2), asked);
    }

    @Test
    public void reachesEveryAreaFromTheTabs() {
        MainActivity main = home();
        // Waits for the user info and app domain to reach the cache before switching tabs.
        waitUntil(() -> ACache.get(app).getAsObject("userInfoData") != null && ACache.get(app).getAsObject("app_domain") != null);
        tab(main, 1);
        waitUntil(() -> text(main, "電影") != null);
        // On tab 1 the search icon is hidden; tab 0 shows it again at the end.
        assertEquals(View.GONE, main.findViewById(R.id.main_search_iv).getVisibility());

        tab(main, 2);
        // The message tab shows counts from the store: one like-and-collect and two new follows.
        waitUntil(() -> text(main, "贊和收藏  1") != null && text(main, "新增關注  2") != null);
        assertNotNull(text(main, "評論和@"));
        // clicked checks only which screen the tap asks for; it does not start it.
        assertEquals(MessageFollowActivity.class.getName(), clicked(main, R.id.msg_follow_tv));
        assertEquals(StartChattingActivity.class.getName(), clicked(main, R.id.msg_chat_tv));

        tab(main, 3);
        // Tab 3 shows user 1's counts: two follows and four fans.
        waitUntil(() -> text(main, "關注 2 · 粉絲 4") != null);
        assertEquals(WalletActivity.class.getName(), clicked(main, R.id.mine_wallet_tv));
        assertEquals(PlacePageActivity.class.getName(), clicked(main, R.id.mine_vip_tv));
        assertEquals(SettingActivity.class.getName(), clicked(main, R.id.mine_setting_tv));
        assertEquals(ReleaseSelectActivity.class.getName(), clicked(main, R.id.mine_release_tv));
        assertEquals(OtherHomePageActivity.class.getName(), clicked(main, R.id.mine_user_ll));

        tab(main, 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_search_iv).getVisibility());
    }

    private String clicked(MainActivity main, int id) {
        // nextStarted consumes recorded intents until one names a component, so intents without
        // one are passed over.
        main.findViewById(id).performClick();
        return nextStarted(main).getComponent().getClassName();
    }
}
