package x2415.xiaohongshu.books.view.tag;

/**
 * A tag on an image: x and y are its position as fractions of the tag layer; direction means the text is left of
 * the dot.
 */
public class TagModel {
    public int id;
    public String text;
    public float x;
    public float y;
    public boolean direction;
}
