/*
 * Read-only album record with id, name, description and privacy flag, made Serializable so it can
 * go through Java serialization whole; no serialVersionUID is declared, so editing its fields
 * changes the computed stream id.
 */
package x2415.xiaohongshu.books.bean;

import java.io.Serializable;

/**
 * A note album; is_private 1 means visible only to its owner.
 */
public class NoteAlbumBean implements Serializable {
    private int note_album_id;
    private String name;
    private String description;
    private int is_private;

    public int getNote_album_id() {
        return note_album_id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getIs_private() {
        return is_private;
    }
}
