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

        public String getUser_head_img() {
            return user_head_img;
        }

        public int getUser_id() {
            return user_id;
        }
    }
}
