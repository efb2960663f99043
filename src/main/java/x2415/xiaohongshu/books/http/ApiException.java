package x2415.xiaohongshu.books.http;

/**
 * Thrown when the API returns result != 1; message is the server's message.
 */
public class ApiException extends RuntimeException {
    private final int result;

    public ApiException(int result, String message) {
        super(message);
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
