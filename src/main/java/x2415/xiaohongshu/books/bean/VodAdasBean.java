package x2415.xiaohongshu.books.bean;

import java.util.List;

public class VodAdasBean {
    private List<VodAdsData> category_up;

    public List<VodAdsData> getCategory_up() {
        return category_up;
    }
}
