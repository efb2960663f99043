package x2415.xiaohongshu.books.bean;

/**
 * A user picked for an @ mention in a comment.
 */
public class AtBean {
    private int user_id;
    private String user_name;

    public AtBean(int user_id, String user_name) {
        this.user_id = user_id;
        this.user_name = user_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }
}
