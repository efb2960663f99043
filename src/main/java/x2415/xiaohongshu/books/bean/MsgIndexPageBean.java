package x2415.xiaohongshu.books.bean;

/**
 * 消息首页:各收件箱的未读数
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
