/*
 * Read-only note advert record: an int flag, an image string, a link string and an int type code
 * for that link, with no setters to change them.
 */
package x2415.xiaohongshu.books.bean;

public class NoteAdBean {
    private int advert_has;
    private String advert_image;
    private String advert_url;
    private int advert_url_type;

    public int getAdvert_has() {
        return advert_has;
    }

    public String getAdvert_image() {
        return advert_image;
    }

    public String getAdvert_url() {
        return advert_url;
    }

    public int getAdvert_url_type() {
        return advert_url_type;
    }
}
