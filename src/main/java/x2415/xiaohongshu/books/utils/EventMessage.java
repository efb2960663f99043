package x2415.xiaohongshu.books.utils;

/**
 * EventBus message: tag tells the events apart, obj carries the data, code is an extra integer (such as a page
 * position).
 */
public class EventMessage<T> {
    private String tag;
    private int code;
    private T obj;

    public EventMessage(String tag) {
        this.tag = tag;
    }

    public EventMessage(String tag, T obj) {
        this.tag = tag;
        this.obj = obj;
    }

    public EventMessage(String tag, int code, T obj) {
        this.tag = tag;
        this.code = code;
        this.obj = obj;
    }

    public String getTag() {
        return tag;
    }

    public int getCode() {
        return code;
    }

    public T getObj() {
        return obj;
    }
}
