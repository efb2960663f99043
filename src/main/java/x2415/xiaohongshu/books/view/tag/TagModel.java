package x2415.xiaohongshu.books.view.tag;

/**
 * 图片上的一个标签:x、y 为在标签层中的位置比例,direction 为文字在圆点左边
 */
public class TagModel {
    public int id;
    public String text;
    public float x;
    public float y;
    public boolean direction;
}
