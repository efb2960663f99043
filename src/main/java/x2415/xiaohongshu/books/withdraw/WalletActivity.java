/*
 * Shows the signed-in user's three wallet balances and sends taps on eight entries to income,
 * exchange, settlement-account and withdrawal screens. init binds the balance labels and makes
 * this activity the click listener of every entry. onResume calls getData each time the screen
 * comes forward. getData fetches the wallet, keeps it in the wallet field, writes the three
 * balances and caches it under "user_wallet". onClick reads that field for the two income entries,
 * so they receive 0 until a first successful response arrives.
 */
package x2415.xiaohongshu.books.withdraw;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.bean.WalletInfoBean;
import x2415.xiaohongshu.books.bean.WalletInfoData;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.utils.ACache;

/**
 * desc   : My wallet: book coin, gold coin and gift money balances, plus entries to the details, exchange,
 * settlement accounts and withdrawal records.
 */
public class WalletActivity extends BaseSwipeActivity implements View.OnClickListener {
    /**
     * Balance labels, written only by getData from the latest wallet response.
     */
    private TextView book_coin_tv, gold_coin_tv, gift_money_tv;

    /**
     * Last wallet the server returned; null until the first successful getData, then replaced on
     * each later success.
     */
    private WalletInfoData wallet;

    /**
     * Needs only a Context; the intent carries no extras.
     */
    public static void action(Context context) {
        context.startActivity(new Intent(context, WalletActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_wallet);
    }

    @Override
    protected void init() {
        book_coin_tv = findViewById(R.id.wallet_book_coin_tv);
        gold_coin_tv = findViewById(R.id.wallet_gold_coin_tv);
        gift_money_tv = findViewById(R.id.wallet_gift_money_tv);
        // All eight entries share this activity's onClick, which tells them apart by view id.
        for (int id : new int[]{R.id.wallet_book_income, R.id.wallet_exchange, R.id.wallet_gold_income, R.id.wallet_gold_settle,
                R.id.wallet_gold_withdraw, R.id.wallet_gm_income, R.id.wallet_gm_settle, R.id.wallet_gm_withdraw}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        // Refresh the balances on returning from exchange and other actions.
        super.onResume();
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_book_income:
                BookBiIncomeActivity.action(mContext);
                break;
            case R.id.wallet_exchange:
                ExchangeCoinActivity.action(mContext);
                break;
            case R.id.wallet_gold_income:
                // Passes the gold balance parsed from its text with true; the gift-money case
                // below passes false, so one screen serves both balances.
                IncomeActivity.action(mContext, wallet == null ? 0 : Double.parseDouble(wallet.getGold_coin()), true);
                break;
            case R.id.wallet_gm_income:
                IncomeActivity.action(mContext, wallet == null ? 0 : Double.parseDouble(wallet.getGift_money()), false);
                break;
            case R.id.wallet_gold_settle:
            case R.id.wallet_gm_settle:
                // Both settle entries open the same screen; the flag is true only for the gold
                // entry.
                SettleAccountActivity.action(mContext, v.getId() == R.id.wallet_gold_settle);
                break;
            case R.id.wallet_gold_withdraw:
            case R.id.wallet_gm_withdraw:
                // Same pairing as settlement: true only for the gold withdrawal entry.
                WithdrawDetailActivity.action(mContext, v.getId() == R.id.wallet_gold_withdraw);
                break;
        }
    }

    private void getData() {
        // The request sends an empty parameter map; its answer reaches onSuccess below through a
        // ProgressObserver bound to this screen's context.
        requestFactory.user_wallet(new HashMap<String, String>(), new ProgressObserver<>(new OnResponseListener<WalletInfoBean>() {
            @Override
            public void onSuccess(WalletInfoBean bean) {
                // A missing bean or wallet leaves the field, the labels and the cache as they were
                // and only shows the data-exception toast.
                if (bean != null && bean.getUser_wallet() != null) {
                    wallet = bean.getUser_wallet();
                    book_coin_tv.setText(wallet.getBook_coin());
                    gold_coin_tv.setText(wallet.getGold_coin());
                    gift_money_tv.setText(wallet.getGift_money());
                    // The book coin details read this cache.
                    ACache.get(mContext).put("user_wallet", wallet);
                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, false));
    }
}
