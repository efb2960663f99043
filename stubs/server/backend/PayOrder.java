package backend;

/**
 * Stand-in backend: one order of a VIP/SVIP plan (vp_type) or of book coins (vp_type 0), a row of
 * "orders". It is made unpaid; only a test marks it paid (VipApi.markPaid).
 */
public class PayOrder {
    public String order_id;
    public int user_id;
    public int vp_type;
    public int price;
    public int book_coin;       // book coins added when paid
    public int pay_status;      // 0 awaiting payment, 1 paid
    public long created_at;     // seconds
}
