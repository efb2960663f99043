/*
 * Wraps a list of star entries, each with star_id, name, avatar and vod_num, all read-only.
 * vod_num is an int count of its own and is not tied to the size of any list held here.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class VodStarListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int star_id;
        private String star_name;
        private String star_avatar;
        private int vod_num;

        public int getStar_id() {
            return star_id;
        }

        public String getStar_name() {
            return star_name;
        }

        public String getStar_avatar() {
            return star_avatar;
        }

        public int getVod_num() {
            return vod_num;
        }
    }
}
