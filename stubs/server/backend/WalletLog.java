package backend;

/**
 * Stand-in backend: one ledger row of a wallet, a row of "wallet_logs" in seed-wallet.json.
 */
public class WalletLog {
    public int user_id;
    public String ledger = "";      // gold: gold coins, gm: gift money, book: book coins
    public int trans_type;          // gold: 1-3 income, 4 exchange for book coins, 5 withdrawal; gm: 1 income, 2 withdrawal; book: 1-3 income, 4-8 expense
    public String title = "";
    public double amount;           // negative for expenses
    public long created_at;         // seconds
}
