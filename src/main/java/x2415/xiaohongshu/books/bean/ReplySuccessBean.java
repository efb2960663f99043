package x2415.xiaohongshu.books.bean;

/**
 * Answer of do-reply, read with Gson directly: the new reply.
 */
public class ReplySuccessBean {
    private int result;
    private CommentBean.ListBeanX.ReplyDataBean.ListBean data;

    public int getResult() {
        return result;
    }

    public CommentBean.ListBeanX.ReplyDataBean.ListBean getData() {
        return data;
    }
}
