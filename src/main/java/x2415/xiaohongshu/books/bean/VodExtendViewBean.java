package x2415.xiaohongshu.books.bean;

/**
 * Empty vod_url: the video requires SVIP and the current user cannot watch it.
 */
public class VodExtendViewBean {
    private String note_title;
    private int play_num;
    private String vod_url;

    public String getNote_title() {
        return note_title;
    }

    public int getPlay_num() {
        return play_num;
    }

    public String getVod_url() {
        return vod_url;
    }
}
