package x2415.xiaohongshu.books.bean;

public class VodTopicBean {
    public static class TopicListBean {
    }
}
