/*
 * Wraps the user_wallet object as a WalletInfoData and holds nothing else.
 */
package x2415.xiaohongshu.books.bean;

public class WalletInfoBean {
    private WalletInfoData user_wallet;

    public WalletInfoData getUser_wallet() {
        return user_wallet;
    }
}
