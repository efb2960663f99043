/*
 * Holds a list of banners, each with image, link, int open_type and title. BannerListBean has the
 * same four fields as VodAdsData but is a separate type, so one cannot be passed where the other
 * is expected.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class VodInitBean {
    private List<BannerListBean> banner_list;

    public List<BannerListBean> getBanner_list() {
        return banner_list;
    }

    public static class BannerListBean {
        private String image;
        private String link;
        private int open_type;
        private String title;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public int getOpen_type() {
            return open_type;
        }

        public String getTitle() {
            return title;
        }
    }
}
