package x2415.xiaohongshu.books.bean;

/**
 * A streamer's videos, fetched page by page: list
 */
public class VodStarViewBean extends VodActionListBean {
}
