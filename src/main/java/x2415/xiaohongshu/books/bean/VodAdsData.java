/*
 * Read-only ad entry with image, link, title and an int open_type; VodAdasBean lists and the ad
 * rows of VodReBean hold it.
 */
package x2415.xiaohongshu.books.bean;

public class VodAdsData {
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
