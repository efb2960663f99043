package backend;

/**
 * Stand-in backend: one book-coin recharge pack, a row of "coinPacks" in seed-vip.json.
 */
public class CoinPack {
    public int id;
    public int book_coin;
    public int price;
}
