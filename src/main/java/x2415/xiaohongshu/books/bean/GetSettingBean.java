/*
 * Holds the user's settings: six notice switches and two switches for showing collections and
 * follows, all ints, plus the phone number as a String.
 */
package x2415.xiaohongshu.books.bean;

public class GetSettingBean {
    /**
     * None of the nine fields has a setter, so every value is read-only once the object has been
     * filled.
     */
    private int notice_be_at;
    private int notice_chat_message;
    private int notice_commented;
    private int notice_followed;
    private int notice_recommend_note;
    private int notice_release_note;
    private int show_collect;
    private int show_follow;
    private String user_phone;

    public int getNotice_be_at() {
        return notice_be_at;
    }

    public int getNotice_chat_message() {
        return notice_chat_message;
    }

    public int getNotice_commented() {
        return notice_commented;
    }

    public int getNotice_followed() {
        return notice_followed;
    }

    public int getNotice_recommend_note() {
        return notice_recommend_note;
    }

    public int getNotice_release_note() {
        return notice_release_note;
    }

    public int getShow_collect() {
        return show_collect;
    }

    public int getShow_follow() {
        return show_follow;
    }

    public String getUser_phone() {
        return user_phone;
    }
}
