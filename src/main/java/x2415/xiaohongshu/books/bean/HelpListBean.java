/*
 * Holds a list of help entries, each with an id and a title, read through getters.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class HelpListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int help_id;
        private String help_title;

        public int getHelp_id() {
            return help_id;
        }

        public String getHelp_title() {
            return help_title;
        }
    }
}
