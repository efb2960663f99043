/*
 * Holds a ranking page: category entries, note cards reused from NoteListBean, and two label maps
 * for sort and time choices. The label types read JSON object keys "1" to "4" and "1" to "3"
 * through SerializedName, since such keys cannot be Java field names, and each getter returns the
 * label stored under its key.
 */
package x2415.xiaohongshu.books.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VpNoteBean {
    private List<CateListBean> cate_list;
    private List<NoteListBean.ListBean> note_list;
    private RankSortBean rank_sort;
    private RankTimeBean rank_time;

    public List<CateListBean> getCate_list() {
        return cate_list;
    }

    public List<NoteListBean.ListBean> getNote_list() {
        return note_list;
    }

    public RankSortBean getRank_sort() {
        return rank_sort;
    }

    public RankTimeBean getRank_time() {
        return rank_time;
    }

    /**
     * Unlike NoteListBean.CategoryListBean, this category entry also carries an image string
     * beside id and name.
     */
    public static class CateListBean {
        private int id;
        private String image;
        private String name;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }
    }

    public static class RankSortBean {
        /**
         * Each key is mapped to its own field, so a fifth sort option sent as "5" is ignored on
         * read by Gson until a matching field is added.
         */
        @SerializedName("1")
        private String _$1;
        @SerializedName("2")
        private String _$2;
        @SerializedName("3")
        private String _$3;
        @SerializedName("4")
        private String _$4;

        public String get_$1() {
            return _$1;
        }

        public String get_$2() {
            return _$2;
        }

        public String get_$3() {
            return _$3;
        }

        public String get_$4() {
            return _$4;
        }
    }

    public static class RankTimeBean {
        /**
         * Only three time keys are mapped here, one fewer than the sort map, so a key "4" would be
         * dropped.
         */
        @SerializedName("1")
        private String _$1;
        @SerializedName("2")
        private String _$2;
        @SerializedName("3")
        private String _$3;

        public String get_$1() {
            return _$1;
        }

        public String get_$2() {
            return _$2;
        }

        public String get_$3() {
            return _$3;
        }
    }
}
