/*
 * Four read-only unread counters, one per inbox kind; with no setters or value constructor, each
 * count stays at 0 unless the fields are filled reflectively.
 */
package x2415.xiaohongshu.books.bean;

/**
 * Message home: unread count of each inbox.
 */
public class MsgIndexPageBean {
    private int comment_num;
    private int like_num;
    private int follow_num;
    private int note_num;

    public int getComment_num() {
        return comment_num;
    }

    public int getLike_num() {
        return like_num;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public int getNote_num() {
        return note_num;
    }
}
