package x2415.xiaohongshu.books.bean;

/**
 * vod_url 为空:影片需要 SVIP,当前用户不能看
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
