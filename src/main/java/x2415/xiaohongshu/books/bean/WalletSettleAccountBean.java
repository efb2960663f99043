/*
 * Groups a settlement bank account, with account number, bank name and real name, together with
 * the user's phone. Its nested UserInfoBean holds only user_phone and is unrelated to
 * UserInfoData.UserInfoBean despite the same simple name, so imports must name the right outer
 * class.
 */
package x2415.xiaohongshu.books.bean;

public class WalletSettleAccountBean {
    private SettleAccountBean settle_account;
    private UserInfoBean user_info;

    public SettleAccountBean getSettle_account() {
        return settle_account;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public static class SettleAccountBean {
        private String bank_account;
        private String bank_name;
        private String real_name;

        public String getBank_account() {
            return bank_account;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getReal_name() {
            return real_name;
        }
    }

    public static class UserInfoBean {
        private String user_phone;

        public String getUser_phone() {
            return user_phone;
        }
    }
}
