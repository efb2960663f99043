package x2415.xiaohongshu.books.bean;

/**
 * is_new == 1: first login of this phone, the user has no avatar/nickname yet.
 */
public class LoginBean {
    private String user_token;
    private int user_id;
    private int is_new;

    public String getUser_token() {
        return user_token;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getIs_new() {
        return is_new;
    }
}
