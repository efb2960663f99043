package x2415.xiaohongshu.books.http;

/**
 * 接口返回 result != 1 时抛出,message 为服务端的提示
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
