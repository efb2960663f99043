/*
 * Serializable read-only balances, all three held as Strings, so compare or sum them only after
 * parsing, for example with BigDecimal.
 */
package x2415.xiaohongshu.books.bean;

import java.io.Serializable;

public class WalletInfoData implements Serializable {
    private String book_coin;
    private String gold_coin;
    private String gift_money;

    public String getBook_coin() {
        return book_coin;
    }

    public String getGold_coin() {
        return gold_coin;
    }

    public String getGift_money() {
        return gift_money;
    }
}
