/*
 * Holds the exchange options, each pairing a book coin amount with a gold coin amount, along with
 * the user's wallet as a WalletInfoData.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class ExchangeBookCoinPageBean {
    private List<ListBean> list;
    private WalletInfoData user_wallet;

    public List<ListBean> getList() {
        return list;
    }

    public WalletInfoData getUser_wallet() {
        return user_wallet;
    }

    public static class ListBean {
        private int book_coin;
        private int gold_coin;

        public int getBook_coin() {
            return book_coin;
        }

        public int getGold_coin() {
            return gold_coin;
        }
    }
}
