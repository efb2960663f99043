/*
 * Wraps a list of albums; each entry exposes only its name and album id, while description and
 * is_private are stored but have no getter here.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class NoteUserAlbumList {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private int note_album_id;
        private String description;
        private int is_private;

        public String getName() {
            return name;
        }

        public int getNote_album_id() {
            return note_album_id;
        }
    }
}
