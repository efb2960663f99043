/*
 * Wraps one list of VodListData video cards; VodStarViewBean and VodTopicViewBean reuse this
 * shape.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class VodActionListBean {
    private List<VodListData> list;

    public List<VodListData> getList() {
        return list;
    }
}
