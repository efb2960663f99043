/*
 * Holds a list of notes and reuses NoteListBean.ListBean as its item type.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class MemberNoteList {
    private List<NoteListBean.ListBean> list;

    public List<NoteListBean.ListBean> getList() {
        return list;
    }
}
