package x2415.xiaohongshu.books.bean;

/**
 * pay_status: 0 awaiting payment, 1 paid
 */
public class QueryOrderBean {
    private int pay_status;

    public int getPay_status() {
        return pay_status;
    }
}
