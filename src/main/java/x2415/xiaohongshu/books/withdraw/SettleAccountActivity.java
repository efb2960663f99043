/*
 * Shows the settlement bank account for one of two wallet modes and opens BindAccountActivity to
 * bind or change it. The isGold extra picks which endpoint onResume calls. Each successful
 * response is stored in accountBean and drawn by initViewData, and the click handler reads the
 * same bean for the name and phone it forwards. Because loading happens in onResume, the screen
 * reloads each time it returns to the foreground, including after the bind screen closes.
 */
package x2415.xiaohongshu.books.withdraw;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.HashMap;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.bean.WalletSettleAccountBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.utils.AppUtils;

/**
 * desc   : 结算银行账户
 */
public class SettleAccountActivity extends BaseSwipeActivity {
    @BindView(R.id.settle_account_tip)
    TextView settle_account_tip;
    @BindView(R.id.settle_account_tv)
    TextView settle_account_tv;
    @BindView(R.id.settle_account_go)
    TextView settle_account_go;

    private boolean account_go = false;
    private WalletSettleAccountBean accountBean;
    private boolean mIsGold = true;

    /**
     * Gold mode is the default when the extra is absent.
     */
    public static void action(Context context, boolean mIsGold) {
        Intent intent = new Intent(context, SettleAccountActivity.class);
        intent.putExtra("isGold", mIsGold);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_settle_account_);
    }

    @Override
    protected void init() {
        mIsGold = getIntent().getBooleanExtra("isGold", true);
        settle_account_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the name and phone from accountBean, which is set only by a successful
                // load; a tap before then does nothing.
                if (accountBean == null) return;
                BindAccountActivity.action(mContext, accountBean.getSettle_account().getReal_name(), accountBean.getUser_info().getUser_phone(), mIsGold);
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloading here rather than in init lets a change made on the bind screen show up as soon
        // as this screen resumes.
        super.onResume();
        if (mIsGold)
            getData();
        else
            getGmData();
    }

    /**
     * Called only after accountBean has been set from a non-null response; if the settle account
     * inside it is null, the views keep their previous text.
     */
    private void initViewData() {
        WalletSettleAccountBean.SettleAccountBean settle_account = accountBean.getSettle_account();
        if (accountBean.getSettle_account() != null) {
            // A non-empty bank account counts as bound: bank name, formatted number and change
            // text are shown; otherwise the unbound texts are shown and the number is cleared.
            if (!TextUtils.isEmpty(settle_account.getBank_account())) {
                settle_account_tip.setText(settle_account.getBank_name());
                settle_account_tv.setText(AppUtils.BankCard(settle_account.getBank_account()));
                settle_account_go.setText(getString(R.string.change_bank_card));
                account_go = true;
            } else {
                settle_account_tip.setText(getString(R.string.no_bind));
                settle_account_tv.setText("");
                settle_account_go.setText(getString(R.string.bind_bank_card));
                account_go = false;
            }
        }
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // Sends an empty parameter map with the progress flag off, and a null body only shows a
        // toast, leaving accountBean and the views as they were.
        requestFactory.wallet_settle_account_data(map, new ProgressObserver<>(new OnResponseListener<WalletSettleAccountBean>() {
            @Override
            public void onSuccess(WalletSettleAccountBean walletSettleAccountBean) {
                if (walletSettleAccountBean != null) {
                    accountBean = walletSettleAccountBean;
                    initViewData();
                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, false));
    }

    private void getGmData() {
        HashMap<String, String> map = new HashMap<>();
        // Same handling as getData, but against the other wallet's endpoint.
        requestFactory.box_wat_settle_account_data(map, new ProgressObserver<>(new OnResponseListener<WalletSettleAccountBean>() {
            @Override
            public void onSuccess(WalletSettleAccountBean walletSettleAccountBean) {
                if (walletSettleAccountBean != null) {
                    accountBean = walletSettleAccountBean;
                    initViewData();
                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, false));
    }
}
