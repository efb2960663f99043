/*
 * Data for the fan group join sheet: the owner's name, the price and the member count as ints, and
 * the balance as a String.
 */
package x2415.xiaohongshu.books.bean;

public class FunGroupByPageBean {
    private String user_name;
    private int group_price;
    private int group_user_count;
    private String book_coin;

    public String getUser_name() {
        return user_name;
    }

    public int getGroup_price() {
        return group_price;
    }

    public int getGroup_user_count() {
        return group_user_count;
    }

    public String getBook_coin() {
        return book_coin;
    }
}
