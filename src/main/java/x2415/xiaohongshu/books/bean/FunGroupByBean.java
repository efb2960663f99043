/*
 * AddFansGroupFragment treats is_join equal to 1 as a successful join.
 */
package x2415.xiaohongshu.books.bean;

public class FunGroupByBean {
    private int is_join;

    public int getIs_join() {
        return is_join;
    }
}
