/*
 * Holds video rows, each with a type id and name and two lists of the same item type, r_list and
 * vod_list. Rows also carry viewType and vodAdsData, the only settable fields, so ad rows can be
 * inserted into the same list as content rows.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class VodReBean {
    private List<TypeListBean> type_list;

    public List<TypeListBean> getType_list() {
        return type_list;
    }

    /**
     * viewType and vodAdsData are set by the app (2 = ad row), not sent.
     */
    public static class TypeListBean {
        /**
         * r_list and vod_list are separate lists of VodListData; neither is derived from the
         * other.
         */
        private List<VodListData> r_list;
        private int type_id;
        private String type_name;
        private List<VodListData> vod_list;
        /**
         * viewType stays 0 until set; an ad row gets 2 and a filled vodAdsData, while its r_list
         * and vod_list stay null, so code reading a row must check viewType first.
         */
        private int viewType;
        private VodAdsData vodAdsData;

        public List<VodListData> getR_list() {
            return r_list;
        }

        public int getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public List<VodListData> getVod_list() {
            return vod_list;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public VodAdsData getVodAdsData() {
            return vodAdsData;
        }

        public void setVodAdsData(VodAdsData vodAdsData) {
            this.vodAdsData = vodAdsData;
        }
    }
}
