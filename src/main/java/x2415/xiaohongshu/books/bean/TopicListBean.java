/*
 * One topic's title, intro and note cards, reusing NoteListBean.ListBean so the same card type,
 * with its like setters, serves topic pages.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class TopicListBean {
    private List<NoteListBean.ListBean> note_list;
    private String topic_title;
    private String topic_intro;

    public List<NoteListBean.ListBean> getNote_list() {
        return note_list;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public String getTopic_intro() {
        return topic_intro;
    }
}
