/*
 * Holds a list of dislike reasons. Each ListBean has an id, an integer type and a title text.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class DislikeReasonListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One reason entry, read only through its getters.
     */
    public static class ListBean {
        private int dislike_id;
        private int dislike_type;
        private String dislike_title;

        public int getDislike_id() {
            return dislike_id;
        }

        public int getDislike_type() {
            return dislike_type;
        }

        public String getDislike_title() {
            return dislike_title;
        }
    }
}
