/*
 * Holds a list of users, each with id, name and avatar, all read-only; the wrapper carries no
 * paging fields, so the current page number must be tracked by the caller.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

/**
 * Users one can @ in a comment, one page (user/at-list).
 */
public class UserAtListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int user_id;
        private String user_name;
        private String user_head_img;

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_head_img() {
            return user_head_img;
        }
    }
}
