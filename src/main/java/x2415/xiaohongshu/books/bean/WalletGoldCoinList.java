/*
 * Wraps a list of transaction entries, each with created_at, title, trans_type and
 * trans_user_amount. The amount is a String and keeps the server's formatting, so parse it before
 * arithmetic, e.g. "12.50" through BigDecimal.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class WalletGoldCoinList {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int created_at;
        private String title;
        private int trans_type;
        private String trans_user_amount;

        public int getCreated_at() {
            return created_at;
        }

        public String getTitle() {
            return title;
        }

        public int getTrans_type() {
            return trans_type;
        }

        public String getTrans_user_amount() {
            return trans_user_amount;
        }
    }
}
