package backend;

/**
 * Stand-in backend: one ledger row of a wallet, a row of "wallet_logs" in seed-wallet.json.
 */
public class WalletLog {
    public int user_id;
    public String ledger = "";      // gold 金币, gm 礼金, book 书币
    public int trans_type;          // gold: 1-3 收入, 4 兑换书币, 5 提现; gm: 1 收入, 2 提现; book: 1-3 收入, 4-8 支出
    public String title = "";
    public double amount;           // 支出为负
    public long created_at;         // 秒
}
