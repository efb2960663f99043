package backend;

/**
 * Stand-in backend: one withdrawal, a row of "withdrawals" in seed-wallet.json.
 */
public class Withdrawal {
    public int user_id;
    public String ledger = "";      // gold 金币, gm 礼金
    public double trans_amount;     // 申请金额,手续费从中扣除
    public int trans_fee_rate;      // 手续费率,百分比
    public int trans_status;        // 1 已到账, 0 处理中
    public long created_at;         // 秒
    public long updated_at;         // 到账时间,未到账为 0
}
