package x2415.xiaohongshu.books.bean;

/**
 * 专辑的影片,一页一页取:list
 */
public class VodTopicViewBean extends VodActionListBean {
}
