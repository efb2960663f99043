package x2415.xiaohongshu.books.bean;

/**
 * Envelope of every API answer: {result, message, data}.
 */
public class ResponseBean<T> {
    public int result;
    public String message;
    public T data;

    public boolean isSuccess() {
        return result == 1;
    }

    // -1 is the server's answer for an unknown or expired user_token.
    public boolean isLogout() {
        return result == -1;
    }
}
