/*
 * Holds a total amount and a list of withdrawal entries. Money values and the fee rate are
 * Strings, while trans_status and the two timestamps are ints, so amounts such as "10.00" must be
 * parsed, for example with BigDecimal, before any sum or comparison; both the total and the list
 * are read-only.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class WalletWithdrawListBean {
    private String amount;
    private List<ListBean> list;

    public String getAmount() {
        return amount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int created_at;
        private String trans_fee;
        private String trans_fee_rate;
        private int trans_status;
        private String trans_user_amount;
        private int updated_at;

        public int getCreated_at() {
            return created_at;
        }

        public String getTrans_fee() {
            return trans_fee;
        }

        public String getTrans_fee_rate() {
            return trans_fee_rate;
        }

        public int getTrans_status() {
            return trans_status;
        }

        public String getTrans_user_amount() {
            return trans_user_amount;
        }

        public int getUpdated_at() {
            return updated_at;
        }
    }
}
