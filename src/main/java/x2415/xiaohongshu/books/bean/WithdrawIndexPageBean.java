/*
 * Wraps wallet_info, reusing WalletInfoData for its three String balances.
 */
package x2415.xiaohongshu.books.bean;

public class WithdrawIndexPageBean {
    private WalletInfoData wallet_info;

    public WalletInfoData getWallet_info() {
        return wallet_info;
    }
}
