/*
 * Holds a page of users. Each entry has a creation time, a follow flag, an avatar, an id, a name,
 * a signature and a vip status.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class FunListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int created_at;
        private int is_follow;
        private String user_head_img;
        private int user_id;
        private String user_name;
        private String user_signature;
        private int user_vip_status;

        public int getCreated_at() {
            return created_at;
        }

        public int getIs_follow() {
            return is_follow;
        }

        /**
         * is_follow is the only writable field, so the follow state of a loaded item can be
         * changed in place without reloading the list.
         */
        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public String getUser_head_img() {
            return user_head_img;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_signature() {
            return user_signature;
        }

        public int getUser_vip_status() {
            return user_vip_status;
        }
    }
}
