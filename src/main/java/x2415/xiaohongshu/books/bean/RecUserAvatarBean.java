/*
 * An empty class body; instances hold no data.
 */
package x2415.xiaohongshu.books.bean;

public class RecUserAvatarBean {
}
