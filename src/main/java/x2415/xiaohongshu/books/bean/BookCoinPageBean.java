/*
 * Holds the user's book coin balance as a String and a list of ListBean entries. Each entry has an
 * id, a book coin amount and a price, all ints.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class BookCoinPageBean {
    private String book_coin;
    private List<ListBean> list;

    public String getBook_coin() {
        return book_coin;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private int book_coin;
        private int price;

        public int getId() {
            return id;
        }

        public int getBook_coin() {
            return book_coin;
        }

        public int getPrice() {
            return price;
        }
    }
}
