package x2415.xiaohongshu.books.bean;

/**
 * pay_status: 0 待支付, 1 已支付
 */
public class QueryOrderBean {
    private int pay_status;

    public int getPay_status() {
        return pay_status;
    }
}
