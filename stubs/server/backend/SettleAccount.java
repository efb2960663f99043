package backend;

/**
 * Stand-in backend: the bank card a user is paid out to, one per ledger (gold, gm); a row of
 * "settle_accounts" in seed-wallet.json.
 */
public class SettleAccount {
    public int user_id;
    public String ledger = "";      // gold: coins, gm: gift money
    public String real_name = "";
    public String bank_name = "";
    public String bank_account = "";
    public String phone_area_code = "86";
    public String user_phone = "";
}
