/*
 * Covers the login screen against the test backend. It tests SMS-code login with a wrong and then
 * the right code, password login with a wrong and then the right password, and a phone number that
 * goes on to the avatar and nickname screen. requestCode() asks for a code and waits until the
 * backend has stored one for that phone, so a test can read the real code from the store.
 */
package x2415.xiaohongshu.books.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import x2415.xiaohongshu.books.AppTestCase;
import x2415.xiaohongshu.books.MainActivity;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.utils.SPUtils;

public class LoginSplashActivityTest extends AppTestCase {

    private LoginSplashActivity requestCode(String phone) {
        LoginSplashActivity login = start(LoginSplashActivity.class);
        type(login, R.id.phone_ed, phone);
        click(login, R.id.get_code_tv);
        // Waits until the backend has stored a code for this phone, since the request is only made
        // after the click.
        waitUntil(() -> backend.store().smsCode(phone) != null);
        return login;
    }

    @Test
    public void smsLoginRefusesAWrongCodeAndOpensHomeWithTheRightOne() {
        LoginSplashActivity login = requestCode("13800000001");
        String code = backend.store().smsCode("13800000001");
        // Picks a code that can never equal the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        type(login, R.id.code_ed, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.login_go);
        assertEquals("验证码错误", waitToast());

        type(login, R.id.code_ed, code);
        click(login, R.id.login_go);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The token saved in SPUtils must belong to a user in the backend store.
        assertNotNull(backend.store().userByToken((String) SPUtils.get("user_token", "")));
    }

    @Test
    public void passwordLoginRefusesAWrongPassword() {
        LoginSplashActivity login = start(LoginSplashActivity.class);
        click(login, R.id.login_mode_tv);
        type(login, R.id.phone_ed, "13800000002");
        type(login, R.id.password_ed, "wrong");
        click(login, R.id.login_go);
        assertEquals("账号或密码错误", waitToast());

        // The same screen accepts a second try once the password is right.
        type(login, R.id.password_ed, "123456");
        click(login, R.id.login_go);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void aFirstLoginGoesOnToAvatarAndNickname() {
        LoginSplashActivity login = requestCode("13911112222");
        type(login, R.id.code_ed, backend.store().smsCode("13911112222"));
        click(login, R.id.login_go);
        // This phone has no account yet, so the login leads to the avatar and nickname screen and
        // not home.
        assertEquals(AvatarNickActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }
}
