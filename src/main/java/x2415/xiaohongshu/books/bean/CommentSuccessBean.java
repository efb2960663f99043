package x2415.xiaohongshu.books.bean;

/**
 * Answer of do-comment, read with Gson directly: the new comment.
 */
public class CommentSuccessBean {
    private int result;
    private CommentBean.ListBeanX data;

    public int getResult() {
        return result;
    }

    public CommentBean.ListBeanX getData() {
        return data;
    }
}
