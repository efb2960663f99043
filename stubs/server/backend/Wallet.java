package backend;

/**
 * Stand-in backend: one user's wallet, a row of "wallets". A user without a row has an empty one.
 */
public class Wallet {
    public int user_id;
    public int book_coin;
    public double gold_coin;
    public double gift_money;

    /** The user's wallet, added empty on first use; call it holding the store's lock. */
    public static Wallet of(Store s, int userId) {
        for (Wallet w : s.wallets) {
            if (w.user_id == userId) return w;
        }
        Wallet w = new Wallet();
        w.user_id = userId;
        s.wallets.add(w);
        return w;
    }
}
