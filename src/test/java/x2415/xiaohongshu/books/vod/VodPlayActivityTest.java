/*
 * Opens the player screen with a "note_id" extra and checks how it opens ads and gates SVIP titles
 * against the backend store. play waits until the play-count label has text, which marks the
 * title's data as loaded before any check.
 */
package x2415.xiaohongshu.books.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.IjkVideoView;

import org.junit.Test;

import backend.User;
import x2415.xiaohongshu.books.AppTestCase;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.WebViewActivity;
import x2415.xiaohongshu.books.vip.PlacePageActivity;

public class VodPlayActivityTest extends AppTestCase {

    /** Opens the player as VodPlayActivity.action(context, noteId) does and waits for the title. */
    private VodPlayActivity play(int noteId) {
        VodPlayActivity screen = start(VodPlayActivity.class, new Intent(app, VodPlayActivity.class).putExtra("note_id", noteId));
        // The play-count label is filled only after the title loads, so an empty label means the
        // screen is not ready.
        waitUntil(() -> ((TextView) screen.findViewById(R.id.vod_play_num_tv)).length() > 0);
        return screen;
    }

    @Test
    public void opensAnAdInTheAppOrTheBrowserByItsOpenType() {
        loginAs(2);
        VodPlayActivity screen = play(101);
        RecyclerView ads = screen.findViewById(R.id.vod_ads_rlv);
        waitUntil(() -> ads.getChildCount() == 2);

        // Ad 0 opens in the app's web screen with its title, while ad 1 goes to an outside browser
        // as an ACTION_VIEW of its URL.
        ads.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = nextStarted(screen);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("書城好書推薦", web.getStringExtra("title"));
        assertEquals(backend.httpUrl() + "/ad/4", web.getStringExtra("url"));

        ads.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The browser Intent is read straight from the shadow because it names no app class to
        // start.
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(backend.httpUrl() + "/ad/5", browser.getDataString());
    }

    @Test
    public void anSvipTitlePlaysOnlyForAnSvipMember() {
        User user = loginAs(2);
        VodPlayActivity screen = play(102);
        // User 2 has no SVIP, so title 102 neither plays nor adds to its count of 540.
        assertFalse(((IjkVideoView) screen.findViewById(R.id.vod_player)).isPlaying());
        assertEquals("540次播放", ((TextView) screen.findViewById(R.id.vod_play_num_tv)).getText().toString());
        View svip = screen.findViewById(R.id.vod_svip_tv);
        assertEquals(View.VISIBLE, svip.getVisibility());
        svip.performClick();
        Intent place = nextStarted(screen);
        assertEquals(PlacePageActivity.class.getName(), place.getComponent().getClassName());
        // The SVIP label opens the purchase page in plan mode ("isVip" true).
        assertTrue(place.getBooleanExtra("isVip", false));

        // the SVIP order paid (the billing service's word, a test's own step)
        user.svp_end = System.currentTimeMillis() / 1000 + 86400;
        screen = play(102);
        assertTrue(((IjkVideoView) screen.findViewById(R.id.vod_player)).isPlaying());
        // Once the title plays, its count rises by one, from 540 to 541.
        assertEquals("541次播放", ((TextView) screen.findViewById(R.id.vod_play_num_tv)).getText().toString());
    }
}
