package x2415.xiaohongshu.books.bean;

/**
 * An album's videos, fetched one page at a time: list
 */
public class VodTopicViewBean extends VodActionListBean {
}
