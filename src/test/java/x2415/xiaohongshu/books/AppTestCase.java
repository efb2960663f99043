package x2415.xiaohongshu.books;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;


import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.User;
import x2415.xiaohongshu.books.im.JWebSocketClientService;
import x2415.xiaohongshu.books.utils.SPUtils;

/**
 * Base of the screen tests: a fresh backend stand-in per test, the app pointed at it, and the
 * host's part of Android that Robolectric leaves to the test (binding the chat service).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Backend backend;
    protected BookApplication app;
    private ServiceController<JWebSocketClientService> service;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startBackend() {
        backend = Backend.start(0);
        app = (BookApplication) RuntimeEnvironment.getApplication();
        BookApplication.http_url = backend.httpUrl();
        BookApplication.imConnected = false;
        BookApplication.isOpenSVip = false;
        // the system creates bound services: do it as Robolectric does not
        service = Robolectric.buildService(JWebSocketClientService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, JWebSocketClientService.class),
                service.get().onBind(null));
    }

    @After
    public void stopBackend() {
        // screens of this test stop listening to events before the next test
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        service.destroy();
        backend.stop();
    }

    /** Logs a seed user in as a test's own step, skipping the login screen. */
    protected User loginAs(int userId) {
        User user = backend.store().user(userId);
        SPUtils.put("user_token", backend.store().login(user));
        SPUtils.put("user_id", userId);
        return user;
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Runs the main looper until the condition holds; requests answer on other threads. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            // the system runs a started service
            if (shadowOf(app).getNextStartedService() != null) service.startCommand(0, 1);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity's next start of an app screen and gives its intent. */
    protected Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    protected String waitToast() {
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the open popup window to hold the view and gives it. */
    protected View popup(int id) {
        waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id) != null);
        return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id);
    }

    protected void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
