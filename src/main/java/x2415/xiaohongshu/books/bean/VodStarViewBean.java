package x2415.xiaohongshu.books.bean;

/**
 * 主播的影片,一页一页取:list
 */
public class VodStarViewBean extends VodActionListBean {
}
