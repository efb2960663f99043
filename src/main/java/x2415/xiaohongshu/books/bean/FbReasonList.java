/*
 * Holds a list of reasons, each made of an id and a title, with getters only and no setters.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class FbReasonList {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int reason_id;
        private String reason_title;

        public int getReason_id() {
            return reason_id;
        }

        public String getReason_title() {
            return reason_title;
        }
    }
}
