/*
 * Groups the offers of one page: two lists of offer entries and the current VIP data. SvpListBean
 * and VpListBean declare the same seven fields and getters but are separate types, so a list of
 * one cannot be passed where the other is expected, and any field change must be made in both.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class PlacePageBean {
    private List<SvpListBean> svp_list;
    /**
     * Reuses VipInfoData, so svp_end arrives in seconds; multiply by 1000 before handing it to
     * millisecond APIs, e.g. 3600 becomes 3600000.
     */
    private VipInfoData vp_info;
    private List<VpListBean> vp_list;

    public List<SvpListBean> getSvp_list() {
        return svp_list;
    }

    public VipInfoData getVp_info() {
        return vp_info;
    }

    public List<VpListBean> getVp_list() {
        return vp_list;
    }

    public static class SvpListBean {
        /**
         * is_default and is_recommend are plain ints; nothing in this type limits them to 0 or 1.
         */
        private int is_default;
        private int is_recommend;
        private int vp_pic;
        private int vp_pic_raw;
        private int vp_points_add;
        private int vp_type;
        private String vp_type_name;

        public int getIs_default() {
            return is_default;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public int getVp_pic() {
            return vp_pic;
        }

        public int getVp_pic_raw() {
            return vp_pic_raw;
        }

        public int getVp_points_add() {
            return vp_points_add;
        }

        public int getVp_type() {
            return vp_type;
        }

        public String getVp_type_name() {
            return vp_type_name;
        }
    }

    public static class VpListBean {
        private int is_default;
        private int is_recommend;
        private int vp_pic;
        private int vp_pic_raw;
        private int vp_points_add;
        private int vp_type;
        private String vp_type_name;

        public int getIs_default() {
            return is_default;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public int getVp_pic() {
            return vp_pic;
        }

        public int getVp_pic_raw() {
            return vp_pic_raw;
        }

        public int getVp_points_add() {
            return vp_points_add;
        }

        public int getVp_type() {
            return vp_type;
        }

        public String getVp_type_name() {
            return vp_type_name;
        }
    }
}
