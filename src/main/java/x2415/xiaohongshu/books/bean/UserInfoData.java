/*
 * Serializable wrapper around one user profile, so the profile, nested bean included, can go
 * through Java serialization; both types must stay Serializable for that to keep working. The
 * profile exposes avatar, id, name, intro, follow and fan counts and the viewer's follow flag,
 * none of them with a setter, so a follow change cannot be written back here.
 */
package x2415.xiaohongshu.books.bean;

import java.io.Serializable;

public class UserInfoData implements Serializable {
    private UserInfoBean user_info;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public static class UserInfoBean implements Serializable {
        private String user_head_img;
        private int user_id;
        private String user_name;
        private String user_intro;
        private int user_follows;
        private int user_funs;
        private int is_follow;

        public String getUser_head_img() {
            return user_head_img;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_intro() {
            return user_intro;
        }

        public int getUser_follows() {
            return user_follows;
        }

        public int getUser_funs() {
            return user_funs;
        }

        public int getIs_follow() {
            return is_follow;
        }
    }
}
