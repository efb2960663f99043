/*
 * Checks what the home and settings screens do at start-up against the test backend: after a login
 * the chat socket connects, and a stored token the backend does not accept is cleared, the login
 * screen opens and the user sees a single toast.
 */
package x2415.xiaohongshu.books;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import x2415.xiaohongshu.books.activity.LoginSplashActivity;
import x2415.xiaohongshu.books.set.SettingActivity;
import x2415.xiaohongshu.books.utils.SPUtils;

public class MainActivityTest extends AppTestCase {

    @Test
    public void afterLoginTheChatSocketConnects() {
        loginAs(1);
        start(MainActivity.class);
        waitUntil(() -> BookApplication.imConnected);
    }

    @Test
    public void anExpiredTokenClearsTheLoginAndOpensTheLoginScreen() {
        SPUtils.put("user_token", "expired");
        start(MainActivity.class);
        // A one-element array lets the lambda keep the intent it found, because a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginSplashActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("", SPUtils.get("user_token", ""));
    }

    @Test
    public void anExpiredTokenIsToldOnce() {
        SPUtils.put("user_token", "expired");
        // the settings screen asks only for the chat's im-init
        start(SettingActivity.class);
        waitUntil(() -> shadowOf(app).getNextStartedActivity() != null);
        // Waits one more second after the login screen has started, so a second toast would have
        // had time to show before the count is checked.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("登录失效", ShadowToast.getTextOfLatestToast());
    }
}
