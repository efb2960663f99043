package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend: one user, a row of "users" in seed.json.
 */
public class User {
    public int user_id;
    public String phone = "";
    public String password = "";
    public String user_name = "";
    public String user_head_img = "";
    public int user_sex;            // 0 unknown, 1 male, 2 female
    public String user_intro = "";
    public String user_birthday = "";
    public int user_vip_status;     // 1 member
    public long svp_end;            // SVIP expiry time (seconds), 0 if never opened
    public List<Integer> blacklist = new ArrayList<>(); // ids this user has blocked

    /** A first login: no nickname or no avatar yet. */
    public boolean isNew() {
        return user_name == null || user_name.isEmpty() || user_head_img == null || user_head_img.isEmpty();
    }
}
