/*
 * Hosts VodFragment in a bare activity and tests the video tab and the screens it opens by reading
 * what is on screen. texts and withText walk the visible view tree, count counts visible views
 * with an id, and rows reads a list adapter's data, including rows not laid out. open logs in user
 * 2 and waits for a known title, so the fragment's first load is done before any check. Navigation
 * goes through startNext, which checks the class and "title" extra of the started Intent, starts
 * that screen and checks the title is shown. The 4000dp-tall configuration lets long lists lay out
 * rows that a normal screen would leave off-screen.
 */
package x2415.xiaohongshu.books.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import x2415.xiaohongshu.books.AppTestCase;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.WebViewActivity;
import x2415.xiaohongshu.books.vod.sortui.SpecialSubjectActivity;
import x2415.xiaohongshu.books.vod.sortui.VodComedyActivity;
import x2415.xiaohongshu.books.vod.sortui.VodHotActivity;
import x2415.xiaohongshu.books.vod.sortui.VodRankingActivity;

/**
 * The video tab (VodFragment in a plain host, as the home screen shows it) and the screens it opens.
 */
@Config(qualifiers = "h4000dp")
public class VodFragmentTest extends AppTestCase {

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commitNow adds the fragment before onCreate returns, so its views exist as soon as
            // start hands back the host.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VodFragment()).commitNow();
        }
    }

    private Host open() {
        loginAs(2);
        Host host = start(Host.class);
        // The title belongs to the first category's sections, so its text shows the tab's data has
        // arrived.
        waitUntil(() -> texts(host).contains("烈火追擊"));
        return host;
    }

    /** The texts of every shown TextView under the activity's window. */
    static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out, null);
        return out;
    }

    static TextView withText(Activity a, String text) {
        List<TextView> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), null, v -> {
            if (v.getText().toString().equals(text)) found.add(v);
        });
        // The first match in tree order is returned; get(0) throws when no visible TextView has
        // the text.
        return found.get(0);
    }

    private static void collect(View v, List<String> out, java.util.function.Consumer<TextView> each) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            if (out != null) out.add(((TextView) v).getText().toString());
            if (each != null) each.accept((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, each);
        }
    }

    private static int count(View v, int id) {
        // Only the view's own visibility decides whether it counts; children of a hidden parent
        // are still visited.
        int n = v.getId() == id && v.getVisibility() == View.VISIBLE ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), id);
        }
        return n;
    }

    @Test
    public void browsesACategoryWithItsBannersSectionsAdsAndRows() {
        Host host = open();
        TabLayout tabs = host.findViewById(R.id.vod_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("電影", tabs.getTabAt(0).getText().toString());
        // Page 0 of the pager holds the first category's list.
        RecyclerView rlv = ((ViewPager) host.findViewById(R.id.vod_vp)).getChildAt(0).findViewById(R.id.vod_re_rlv);
        List<String> shown = texts(host);
        assertTrue(shown.containsAll(List.of("動作片", "喜劇片", "科幻片", "我的奇葩室友")));
        // the most played title heads its section (no caption), the next four fill the grid
        assertFalse(shown.contains("暗夜行者"));
        assertFalse(shown.contains("邊境風雲"));
        // the category_up ad follows each of the three sections
        assertEquals(3, count(rlv, R.id.new_vod_pic_img));

        // The banner's first child is its own ViewPager; the adapter count is the number of banner
        // ads, here 2.
        ViewPager banner = (ViewPager) ((ViewGroup) host.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Intent web = nextStarted(host);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("暑期片單", web.getStringExtra("title"));
        // The banner's link opens in the in-app web screen, with the ad's title and backend URL as
        // extras.
        assertEquals(backend.httpUrl() + "/ad/1", web.getStringExtra("url"));

        tabs.getTabAt(1).select();
        waitUntil(() -> texts(host).containsAll(List.of("古裝劇", "都市劇", "江湖夜雨", "加班的我們")));
    }

    @Test
    public void opensAndBrowsesTheFourShortcutPagesEvenWithoutBanners() {
        // Banner ads are removed from the store before the tab loads, so the banner view is hidden
        // and the shortcuts must still work.
        backend.store().vodAds.removeIf(a -> a.slot.equals("banner"));
        Host host = open();
        assertEquals(View.GONE, host.findViewById(R.id.banner).getVisibility());

        host.findViewById(R.id.vod_special_subject_ly).performClick();
        Activity topics = startNext(host, SpecialSubjectActivity.class, "專題");
        waitUntil(() -> texts(topics).containsAll(List.of("年度必看動作大片", "週末輕鬆一刻", "鐵拳")));
        ((View) withText(topics, "週末輕鬆一刻").getParent()).performClick();
        Activity topic = startNext(topics, VodListActivity.class, "週末輕鬆一刻");
        waitUntil(() -> rows(topic).size() == 4);

        host.findViewById(R.id.vod_hot_ly).performClick();
        Activity stars = startNext(host, VodHotActivity.class, "熱播");
        // hot stars first: the most plays over their titles
        waitUntil(() -> texts(stars).containsAll(List.of("陳雨桐", "6部影片")));
        // Stars are ordered by total plays, so the higher-played star comes before the other.
        assertTrue(texts(stars).indexOf("陳雨桐") < texts(stars).indexOf("林子軒"));

        host.findViewById(R.id.vod_comedy_ly).performClick();
        Activity comedy = startNext(host, VodComedyActivity.class, "喜劇");
        waitUntil(() -> rows(comedy).size() == 5);
        assertEquals("加班的我們", rows(comedy).get(0));

        host.findViewById(R.id.vod_ranking_ly).performClick();
        Activity ranking = startNext(host, VodRankingActivity.class, "排行");
        waitUntil(() -> rows(ranking).size() >= 10);
        // Ranking is by plays, so the top three titles come in this fixed order.
        assertEquals(List.of("長安月", "暗夜行者", "歡樂一家親"), rows(ranking).subList(0, 3));
    }

    @Test
    public void playsATitleOfASection() {
        Host host = open();
        ((View) withText(host, "烈火追擊").getParent()).performClick();
        Intent play = nextStarted(host);
        // Clicking the title opens the player with its note id, 101, in the "note_id" extra.
        assertEquals(101, play.getIntExtra("note_id", 0));
        VodPlayActivity screen = start(VodPlayActivity.class, play);
        waitUntil(() -> texts(screen).contains("321次播放"));
        assertTrue(texts(screen).contains("烈火追擊"));
        assertTrue(((com.dueeeke.videoplayer.player.IjkVideoView) screen.findViewById(R.id.vod_player)).isPlaying());
        // This title is not SVIP-only, so the SVIP label stays hidden and the player starts.
        assertEquals(View.GONE, screen.findViewById(R.id.vod_svip_tv).getVisibility());
    }

    @Test
    public void seesAllTitlesOfASection() {
        Host host = open();
        ((View) withText(host, "動作片").getParent()).performClick();
        Activity all = startNext(host, VodListActivity.class, "動作片");
        // The full section lists six titles, and its first one is a title the tab itself did not
        // show.
        waitUntil(() -> rows(all).size() == 6);
        assertEquals("邊境風雲", rows(all).get(0));
    }

    /** Starts the screen the click started, after checking which one and its title. */
    private Activity startNext(Activity from, Class<? extends Activity> type, String title) {
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        Activity screen = start(type, intent);
        // The title is checked on screen as well as in the extra, so the screen reads it from the
        // Intent.
        assertTrue(texts(screen).contains(title));
        return screen;
    }

    /** The titles the screen's video list holds (all pages loaded so far). */
    @SuppressWarnings("unchecked")
    private static List<String> rows(Activity screen) {
        RecyclerView rlv = screen.findViewById(R.id.vod_list_rlv);
        assertNotNull(rlv);
        List<String> names = new ArrayList<>();
        // getData holds every item loaded so far, not just the laid-out rows; each item is cast to
        // VodListData for its title.
        for (Object item : ((BaseQuickAdapter<Object, ?>) rlv.getAdapter()).getData()) {
            names.add(((x2415.xiaohongshu.books.bean.VodListData) item).getNote_title());
        }
        return names;
    }
}
