/*
 * Read-only holder of a single int flag, is_paid, with no setter.
 */
package x2415.xiaohongshu.books.bean;

public class NoteCheckBean {
    private int is_paid;

    public int getIs_paid() {
        return is_paid;
    }
}
