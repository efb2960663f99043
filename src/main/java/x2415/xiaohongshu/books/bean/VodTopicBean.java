/*
 * Holds topics, each with an id, a name and a VodListData list of its videos. The nested
 * TopicListBean differs from the top-level TopicListBean class, which holds notes; imports decide
 * which one a file gets.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class VodTopicBean {
    private List<TopicListBean> topic_list;

    public List<TopicListBean> getTopic_list() {
        return topic_list;
    }

    public static class TopicListBean {
        private int topic_id;
        private String topic_name;
        private List<VodListData> vod_list;

        public int getTopic_id() {
            return topic_id;
        }

        public String getTopic_name() {
            return topic_name;
        }

        public List<VodListData> getVod_list() {
            return vod_list;
        }
    }
}
