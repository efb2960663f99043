/*
 * One page of user search results, each entry with follow state, fan and note counts, avatar, id
 * and name. Only is_follow is settable, so a follow button can flip the entry in place while the
 * counters stay as read.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class SearchUserBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int is_follow;
        private int user_funs;
        private String user_head_img;
        private int user_id;
        private String user_name;
        private int user_notes;

        public int getIs_follow() {
            return is_follow;
        }

        /**
         * Changing is_follow leaves user_funs untouched; a follow from 0 to 1 does not add one to
         * the fan count shown.
         */
        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getUser_funs() {
            return user_funs;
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

        public int getUser_notes() {
            return user_notes;
        }
    }
}
