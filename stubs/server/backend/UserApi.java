package backend;

import com.google.gson.JsonObject;

import static backend.Json.need;
import static backend.Json.obj;
import static backend.Json.str;

/**
 * Stand-in backend: login, profile and chat-init endpoints.
 */
final class UserApi {
    private UserApi() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.on("v2/user/login-send-sms", (p, u) -> {
            s.sendSms(need(p, "user_phone", "请输入手机号"));
            return null;
        });
        b.on("v2/user/login-with-sms", (p, u) -> {
            String phone = str(p, "user_phone").trim();
            if (phone.isEmpty() || !s.useSms(phone, str(p, "sms_code").trim())) throw new Fail("验证码错误");
            return login(s, s.userOrNew(phone));
        });
        b.on("v2/user/login-with-password", (p, u) -> {
            User user = s.userByPhone(str(p, "user_phone").trim());
            if (user == null || user.password.isEmpty() || !user.password.equals(str(p, "password"))) {
                throw new Fail("账号或密码错误");
            }
            return login(s, user);
        });
        b.auth("v2/user/update-info", (p, u) -> {
            s.setColumn(u, "user_name", need(p, "user_name", "请输入昵称"));
            return null;
        });
        b.auth("v2/mine/update-info", (p, u) -> {
            s.setColumn(u, str(p, "col_name"), str(p, "col_value"));
            return null;
        });
        b.auth("v2/user/im-init", (p, u) -> obj("token", s.chatToken(u), "ws_link", b.wsUrl()));
    }

    /** LoginBean: a new user_token, the user's id, and is_new for a first login. */
    private static JsonObject login(Store s, User u) {
        return obj("user_token", s.login(u), "user_id", u.user_id, "is_new", u.isNew() ? 1 : 0);
    }
}
