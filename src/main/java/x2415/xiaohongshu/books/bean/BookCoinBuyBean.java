/*
 * Holds an order id String and an integer price, each read through a getter.
 */
package x2415.xiaohongshu.books.bean;

public class BookCoinBuyBean {
    private String order_id;
    private int price;

    public String getOrder_id() {
        return order_id;
    }

    public int getPrice() {
        return price;
    }
}
