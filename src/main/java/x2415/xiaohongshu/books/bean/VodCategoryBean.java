/*
 * Wraps a list of video categories, each a read-only type_id and type_name pair, the same two
 * fields the rows of VodReBean carry.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class VodCategoryBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int type_id;
        private String type_name;

        public int getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
