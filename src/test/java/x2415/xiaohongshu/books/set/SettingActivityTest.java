/*
 * Drives the settings hub and each screen it opens, checking the screens against the backend store
 * the base class provides. Each test logs in a seeded user with loginAs, starts SettingActivity
 * and moves on with open, which starts the class named in the Intent a click left behind. Screens
 * and the store update asynchronously, so checks wait with waitUntil until a view or a stored
 * value reaches the expected state. The stored helper reads setting rows straight from the store
 * to check what the notification switches saved.
 */
package x2415.xiaohongshu.books.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.HelpQuestion;
import backend.Setting;
import backend.User;
import x2415.xiaohongshu.books.AppTestCase;
import x2415.xiaohongshu.books.MainActivity;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.HelpAndCustomeServiceActivity;
import x2415.xiaohongshu.books.activity.LoginSplashActivity;
import x2415.xiaohongshu.books.activity.OtherHomePageActivity;
import x2415.xiaohongshu.books.utils.ACache;
import x2415.xiaohongshu.books.utils.SPUtils;

public class SettingActivityTest extends AppTestCase {

    /** Taps a view of the screen and starts the screen it opens, as the system would. */
    @SuppressWarnings("unchecked")
    private Activity open(Activity from, int id) throws Exception {
        click(from, id);
        Intent next = nextStarted(from);
        // The Intent itself is handed to start so its extras reach the new screen. The unchecked
        // cast holds only because every row tapped here starts an Activity subclass.
        return start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A finger's tap on a switch. */
    private static void tap(View v) {
        // Down and up share one timestamp and one point, (10, 10) in the view's own coordinates,
        // so the pair reads as a tap with no movement.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void opensEachSettingsScreenFromTheHub() throws Exception {
        loginAs(1);
        SettingActivity hub = start(SettingActivity.class);
        // rows and screens are parallel arrays: tapping rows[i] must start screens[i]. The same
        // hub is reused for each tap because open never finishes it.
        int[] rows = {R.id.account_and_security_ll, R.id.privacy_setting_ll, R.id.notification_settings_ll,
                R.id.general_settings_ll, R.id.help_service_ll, R.id.about_ll};
        Class<?>[] screens = {AccountSecurityActivity.class, PrivacySettingActivity.class, NotifiSettingActivity.class,
                GeneralSettingActivity.class, HelpAndCustomeServiceActivity.class, AboutUsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i], open(hub, rows[i]).getClass());
        }
        assertEquals("關於小紅書", text(hub, R.id.about_red_book));
        // The about screen is opened a second time here just to read its version label.
        assertEquals("V1.0.0", text(open(hub, R.id.about_ll), R.id.version_tv));
    }

    @Test
    public void switchingToSimplifiedChineseRestartsTheAppInIt() throws Exception {
        loginAs(1);
        Activity general = open(start(SettingActivity.class), R.id.general_settings_ll);
        RecyclerView rows = general.findViewById(R.id.Language_rlv);
        // The language list fills asynchronously, so the test waits for both rows before clicking
        // the first and confirming with the title's right-hand button.
        waitUntil(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        click(general, R.id.tv_title_right);
        Intent restart = nextStarted(general);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart must clear the task, so no screen built with the old language is left behind
        // the new MainActivity.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        MainActivity main = start(MainActivity.class, restart);
        // The other tests expect traditional-character text, so these simplified strings show that
        // the chosen language reached the app's resources.
        assertEquals("小红书", main.getString(R.string.app_name));
        assertEquals("首页", ((TextView) ((RadioGroup) main.findViewById(R.id.main_tab_rg)).getChildAt(0)).getText().toString());
        ((RadioGroup) main.findViewById(R.id.main_tab_rg)).getChildAt(3).performClick();
        assertEquals("我的钱包", text(main, R.id.mine_wallet_tv));
        assertEquals("设置", text(start(SettingActivity.class), R.id.tv_title_text));
    }

    private int stored(int userId, String col) {
        // The scan holds the store object's monitor. It returns -1 when the user has no row for
        // the column; no switch state maps to -1, so a missing row never satisfies a wait for 0 or
        // 1.
        synchronized (backend.store()) {
            for (Setting x : backend.store().settings) {
                if (x.user_id == userId && x.col_name.equals(col)) return x.col_value;
            }
        }
        return -1;
    }

    @Test
    public void eachNotificationTypeTurnsOffAndOnAndStaysSoOnReopening() throws Exception {
        loginAs(1);
        SettingActivity hub = start(SettingActivity.class);
        String[] cols = {"notice_followed", "notice_commented", "notice_be_at", "notice_chat_message",
                "notice_release_note", "notice_recommend_note"};
        // Two rounds: the first turns every switch off, and the second reopens the screen and
        // turns them back on, so each round also checks what the previous one saved.
        for (boolean on : new boolean[]{false, true}) {
            // A fresh screen each round makes it read its state from the store again, not from the
            // old views.
            Activity screen = open(hub, R.id.notification_settings_ll);
            SwitchButton[] switches = new SwitchButton[cols.length];
            for (int i = 0; i < cols.length; i++) {
                // Each switch id is built from the column name plus "_sb". getIdentifier returns 0
                // for an unknown name, which would leave a null in the array.
                switches[i] = screen.findViewById(screen.getResources().getIdentifier(cols[i] + "_sb", "id", screen.getPackageName()));
            }
            // the screen shows what is stored: on by default, then off from the first round
            waitUntil(() -> Arrays.stream(switches).allMatch(sb -> sb.isChecked() != on));
            for (SwitchButton sb : switches) {
                tap(sb);
            }
            // Both the stored value (1 for on, 0 for off) and the switch must settle before the
            // next round starts.
            waitUntil(() -> Arrays.stream(cols).allMatch(c -> stored(1, c) == (on ? 1 : 0))
                    && Arrays.stream(switches).allMatch(sb -> sb.isChecked() == on));
        }
    }

    @Test
    public void changesThePasswordAfterAnSmsCheckThenLogsInWithIt() throws Exception {
        User user = loginAs(1);
        Activity account = open(start(SettingActivity.class), R.id.account_and_security_ll);
        // The account screen loads the phone asynchronously; the wait also shows the screen is
        // ready before the next tap.
        waitUntil(() -> text(account, R.id.phone_tv).equals("+86 13800000001"));
        // the code is sent as the screen opens
        Activity verify = open(account, R.id.change_password_ll);
        // The countdown label ends in "s)" while the resend timer runs, which shows the code was
        // requested.
        waitUntil(() -> backend.store().smsCode(user.phone) != null && text(verify, R.id.get_code_tv).endsWith("s)"));
        String first = backend.store().smsCode(user.phone);
        // A five-character entry is refused with a toast, and no screen is started.
        type(verify, R.id.code_ed, "12345");
        click(verify, R.id.tv_title_right);
        assertEquals("請輸入驗證碼", ShadowToast.getTextOfLatestToast());
        // resend after 60 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新發送", text(verify, R.id.get_code_tv));
        click(verify, R.id.get_code_tv);
        // The resend counts only once the store holds a code different from the first one.
        waitUntil(() -> !first.equals(backend.store().smsCode(user.phone)));

        type(verify, R.id.code_ed, backend.store().smsCode(user.phone));
        click(verify, R.id.tv_title_right);
        Intent next = nextStarted(verify);
        Activity setPassword = start(SetPasswordActivity.class, next);
        type(setPassword, R.id.password_ed, "newpass8");
        type(setPassword, R.id.password_again_ed, "newpass8");
        click(setPassword, R.id.tv_title_right);
        // The password screen finishes only after the backend has accepted the new password.
        waitUntil(setPassword::isFinishing);

        LoginSplashActivity login = start(LoginSplashActivity.class);
        click(login, R.id.login_mode_tv);
        type(login, R.id.phone_ed, user.phone);
        type(login, R.id.password_ed, "newpass8");
        click(login, R.id.login_go);
        // Logging in with the new password and seeing MainActivity started shows the change
        // reached the backend.
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void showsTheUsersBlockedInChatAndOpensOnesPage() throws Exception {
        loginAs(2);
        // Two taps in a row: privacy settings from the hub, then the blacklist from privacy
        // settings.
        Activity blacklist = open(open(start(SettingActivity.class), R.id.privacy_setting_ll), R.id.blacklist_ll);
        RecyclerView rows = blacklist.findViewById(R.id.blacklist_rlv);
        // The first row must exist and have its name view bound before its text is read.
        waitUntil(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.item_blacklist_tv) != null);
        assertEquals("小鹿", ((TextView) rows.getChildAt(0).findViewById(R.id.item_blacklist_tv)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent page = nextStarted(blacklist);
        assertEquals(OtherHomePageActivity.class.getName(), page.getComponent().getClassName());
        // The blocked user's page is opened by id, passed in the "user_id" extra; 4 is that seeded
        // user's id.
        assertEquals(4, page.getIntExtra("user_id", 0));
    }

    @Test
    public void asksAHelpQuestionWithAPicture() throws Exception {
        loginAs(1);
        Activity help = open(start(SettingActivity.class), R.id.help_service_ll);
        RecyclerView types = help.findViewById(R.id.question_type_rlv);
        RecyclerView pictures = help.findViewById(R.id.question_img_rlv);
        // Six question types are seeded; the test picks the one at position 1, which is saved as
        // help_id 2.
        waitUntil(() -> types.getChildCount() == 6);
        types.getChildAt(1).performClick();
        type(help, R.id.question_ed, "發布筆記時圖片上傳失敗");
        // The first picture cell starts a picker for a result, so the Intent is taken from the
        // started-for-result list.
        pictures.getChildAt(0).findViewById(R.id.item_iv).performClick();
        Intent pick = shadowOf(help).getNextStartedActivityForResult().intent;
        File picked = new File(app.getCacheDir(), "question.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 200×200 PNG is written to the cache directory so the screen has an actual
            // image file to load and upload.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(help).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picture list grows from one cell to two once the picked image is added.
        waitUntil(() -> pictures.getChildCount() == 2);

        click(help, R.id.tv_title_right);
        waitUntil(help::isFinishing);
        // get(0) relies on the store holding no other help question in this test.
        HelpQuestion question = backend.store().helpQuestions.get(0);
        assertEquals(2, question.help_id);
        assertEquals("發布筆記時圖片上傳失敗", question.content);
        assertEquals(1, question.images.size());
        // The saved image path is the uploaded copy under the backend's /uploads/, not the local
        // file.
        assertTrue(question.images.get(0).startsWith(backend.httpUrl() + "/uploads/"));
    }

    @Test
    public void logOutClearsTheStoredLoginAndOpensTheLoginScreen() {
        loginAs(1);
        SettingActivity hub = start(SettingActivity.class);
        click(hub, R.id.logout_account_ll);
        Intent next = nextStarted(hub);
        assertEquals(LoginSplashActivity.class.getName(), next.getComponent().getClassName());
        // An empty token and an empty ad cache show the stored login state was removed, not just
        // the screen changed.
        assertEquals("", SPUtils.get("user_token", ""));
        assertTrue(hub.isFinishing());
        assertNull(ACache.get(app).getAsString("adurl"));
    }
}
