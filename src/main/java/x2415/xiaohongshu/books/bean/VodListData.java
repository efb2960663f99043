/*
 * One read-only video card: hd_duration, hd_status, note_cin, cover, id and title. It is the
 * shared item type of the lists in VodActionListBean, VodReBean and VodTopicBean, so changes here
 * reach all of them.
 */
package x2415.xiaohongshu.books.bean;

public class VodListData {
    private int hd_duration;
    private int hd_status;
    private int note_cin;
    private String note_cover;
    private int note_id;
    private String note_title;

    public int getHd_duration() {
        return hd_duration;
    }

    public int getHd_status() {
        return hd_status;
    }

    public int getNote_cin() {
        return note_cin;
    }

    public String getNote_cover() {
        return note_cover;
    }

    public int getNote_id() {
        return note_id;
    }

    public String getNote_title() {
        return note_title;
    }
}
