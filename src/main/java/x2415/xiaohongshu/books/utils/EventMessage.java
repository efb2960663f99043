package x2415.xiaohongshu.books.utils;

/**
 * EventBus 消息:tag 区分事件,obj 携带数据,code 为附加的整数(如页位置)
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
