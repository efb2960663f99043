package backend;

/**
 * Stand-in backend: one user's balances, a row of "wallets" in seed-wallet.json.
 */
public class Wallet {
    public int user_id;
    public int book_coin;           // 书币
    public double gold_coin;        // 金币
    public double gift_money;       // 礼金
}
