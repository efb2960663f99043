package x2415.xiaohongshu.books.bean;

import java.util.List;

public class TopicListBean {
    private List<NoteListBean.ListBean> note_list;

    public List<NoteListBean.ListBean> getNote_list() {
        return note_list;
    }
}
