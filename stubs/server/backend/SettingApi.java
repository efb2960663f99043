package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static backend.Json.need;
import static backend.Json.num;
import static backend.Json.obj;
import static backend.Json.page;
import static backend.Json.str;

/**
 * Stand-in backend: settings endpoints. The user's switches, the blacklist (User.blacklist, the one
 * the chat socket honours), the SMS check before a new password, and help questions.
 */
final class SettingApi {
    private SettingApi() {
    }

    static void register(Backend b) {
        Store s = b.store();
        // users who passed simple-verify-sms; one pass allows one update-password
        Set<Integer> verified = ConcurrentHashMap.newKeySet();
        b.auth("v2/user/get-setting", (p, u) -> {
            JsonObject o = new JsonObject();
            synchronized (s) {
                for (Setting d : s.settings) {
                    if (d.user_id != 0) continue;
                    Setting own = setting(s, u.user_id, d.col_name);
                    o.addProperty(d.col_name, own == null ? d.col_value : own.col_value);
                }
            }
            o.addProperty("user_phone", u.phone);
            return o;
        });
        b.auth("v2/user/update-setting", (p, u) -> {
            String col = str(p, "col_name");
            int value = num(p, "col_value", -1);
            if (value != 0 && value != 1) throw new Fail("设置值错误");
            synchronized (s) {
                if (setting(s, 0, col) == null) throw new Fail("不支持该设置");
                Setting own = setting(s, u.user_id, col);
                if (own == null) {
                    own = new Setting();
                    own.user_id = u.user_id;
                    own.col_name = col;
                    s.settings.add(own);
                }
                own.col_value = value;
            }
            return null;
        });
        b.auth("v2/user/get-blacklist", (p, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            synchronized (s) {
                for (int id : u.blacklist) {
                    User x = s.user(id);
                    if (x != null) rows.add(obj("user_id", x.user_id, "user_name", x.user_name,
                            "user_head_img", x.user_head_img, "user_vip_status", x.user_vip_status));
                }
            }
            return obj("list", page(rows, p));
        });
        b.auth("v2/mine/simple-verify-sms", (p, u) -> {
            if (!str(p, "user_phone").trim().equals(u.phone) || !s.useSms(u.phone, str(p, "sms_code").trim())) {
                throw new Fail("验证码错误");
            }
            verified.add(u.user_id);
            return null;
        });
        b.auth("v2/mine/update-password", (p, u) -> {
            String password = need(p, "password", "请输入密码");
            if (password.length() < 6 || password.length() > 20) throw new Fail("密码长度为6-20位");
            if (!verified.remove(u.user_id)) throw new Fail("请先验证手机号");
            synchronized (s) {
                u.password = password;
            }
            return null;
        });
        b.on("v2/app/help-list", (p, u) -> {
            synchronized (s) {
                return obj("list", s.helpTypes);
            }
        });
        b.auth("v2/app/help-submit", (p, u) -> {
            HelpQuestion q = new HelpQuestion();
            q.user_id = u.user_id;
            q.help_id = num(p, "help_id", 0);
            q.content = need(p, "content", "请描述您的问题");
            for (String image : str(p, "images").split(",")) {
                if (!image.trim().isEmpty()) q.images.add(image.trim());
            }
            if (q.images.size() > 3) throw new Fail("最多上传3张图片");
            synchronized (s) {
                if (s.helpTypes.stream().noneMatch(t -> t.help_id == q.help_id)) throw new Fail("请选择问题类型");
                q.id = s.helpQuestions.size() + 1;
                s.helpQuestions.add(q);
            }
            return null;
        });
    }

    /** The user's row of the column (user 0: the default), or null. */
    private static Setting setting(Store s, int userId, String col) {
        for (Setting x : s.settings) {
            if (x.user_id == userId && x.col_name.equals(col)) return x;
        }
        return null;
    }
}
