package backend;

/**
 * Stand-in backend: one withdrawal, a row of "withdrawals" in seed-wallet.json.
 */
public class Withdrawal {
    public int user_id;
    public String ledger = "";      // gold = coins, gm = gift money
    public double trans_amount;     // amount applied for; the fee is deducted from it
    public int trans_fee_rate;      // fee rate, in percent
    public int trans_status;        // 1 credited, 0 processing
    public long created_at;         // seconds
    public long updated_at;         // time credited, 0 until credited
}
