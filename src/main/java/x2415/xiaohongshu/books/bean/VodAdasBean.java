package x2415.xiaohongshu.books.bean;

import java.util.List;

public class VodAdasBean {
    private List<VodAdsData> category_up;
    /**
     * Ads below the film on the play page.
     */
    private List<VodAdsData> play_down;

    public List<VodAdsData> getCategory_up() {
        return category_up;
    }

    public List<VodAdsData> getPlay_down() {
        return play_down;
    }
}
