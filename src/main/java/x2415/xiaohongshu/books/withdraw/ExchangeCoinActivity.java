/*
 * Lets the user trade gold coins for book coins. init inflates a header holding the two balances
 * and a footer button for trading the whole gold balance, builds the list of trade options, and
 * then loads the page data. Tapping an option or the footer checks the shared gold balance and
 * sends an exchange request. On success the balances and gold are refreshed, the wallet is cached
 * under "user_wallet", and EXCHANGE_SUCCESS is posted on the default EventBus.
 */
package x2415.xiaohongshu.books.withdraw;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.bean.ExchangeBookCoinPageBean;
import x2415.xiaohongshu.books.bean.WalletInfoData;
import x2415.xiaohongshu.books.bean.WithdrawIndexPageBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.utils.ACache;
import x2415.xiaohongshu.books.utils.EventMessage;

public class ExchangeCoinActivity extends BaseSwipeActivity {

    /**
     * Payload of the EventMessage posted after each non-null exchange response.
     */
    public static final String EXCHANGE_SUCCESS = "exchange_success";

    @BindView(R.id.exchange_coin_rlv)
    RecyclerView recyclerView;

    private View headView;
    private TextView coin_tv, gold_tv;

    private View footView;
    private TextView foot_ex_gold_tv;
    /**
     * Last gold balance parsed from the server. It starts at 0, so the footer and positive-cost
     * options are refused until a wallet has loaded.
     */
    private double gold = 0.00;
    private BaseQuickAdapter<ExchangeBookCoinPageBean.ListBean, BaseViewHolder> adapter;

    public static void action(Context context) {
        context.startActivity(new Intent(context, ExchangeCoinActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_exchange_coin);
    }

    @Override
    protected void init() {

        // Both views are inflated before initHeadView and initFootView, which look up their
        // children. They are inflated with no parent because the adapter attaches them as header
        // and footer.
        headView = LayoutInflater.from(mContext).inflate(R.layout.head_exchange_coin_view, null);
        footView = LayoutInflater.from(mContext).inflate(R.layout.foot_exchange_coin_view, null);
        initHeadView();
        initFootView();


        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<ExchangeBookCoinPageBean.ListBean, BaseViewHolder>(R.layout.item_exchange_coin) {
            @Override
            protected void convert(BaseViewHolder helper, ExchangeBookCoinPageBean.ListBean item) {

                helper.setText(R.id.item_ex_coin_tv, item.getBook_coin() + getString(R.string.book_bi));
                helper.setText(R.id.item_ex_gold_tv, item.getGold_coin() + getString(R.string.gold_bi));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExchangeBookCoinPageBean.ListBean item = ((ExchangeBookCoinPageBean.ListBean) adapter.getItem(position));
                // The cost must be nonzero and covered by the balance. With a gold balance of 150,
                // an option costing 100 sends trans_amount 100, while one costing 200 only shows a
                // toast.
                if (item.getGold_coin() != 0 && gold >= item.getGold_coin()) {
                    exChange(item.getGold_coin());
                } else {
                    toast(getString(R.string.not_enght_bill));
                }
            }
        });

        adapter.addHeaderView(headView);
        adapter.addFooterView(footView);

        recyclerView.setAdapter(adapter);

        getPageData();
    }

    private void initHeadView() {

        coin_tv = headView.findViewById(R.id.coin_tv);
        gold_tv = headView.findViewById(R.id.gold_tv);

    }

    private void initFootView() {

        foot_ex_gold_tv = footView.findViewById(R.id.foot_ex_gold_tv);
        foot_ex_gold_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The footer trades the whole balance, but only when it is at least 100. For
                // example, 250 sends trans_amount 250, and 99.5 shows a toast.
                if (gold >= 100) {
                    exChange(gold);
                } else {
                    toast(getString(R.string.not_enght_bill));
                }
            }
        });

    }

    private void initViewData(ExchangeBookCoinPageBean bean) {

        // A null or empty option list leaves the adapter's current data as it is.
        if (bean.getList() != null && bean.getList().size() != 0) {
            adapter.setNewData(bean.getList());
        }

        if (bean.getUser_wallet() != null) {

            WalletInfoData walletInfoData = bean.getUser_wallet();

            // parseDouble throws on a null or non-numeric gold_coin string.
            gold = Double.parseDouble(walletInfoData.getGold_coin());

            coin_tv.setText(walletInfoData.getBook_coin() + "");
            gold_tv.setText(walletInfoData.getGold_coin() + "");
            foot_ex_gold_tv.setText(walletInfoData.getGold_coin() + "金币");
        }
    }

    /**
     * Refreshes the same balance views as initViewData, using the wallet from an exchange
     * response, and also writes it to the cache that BookBiIncomeActivity reads for its total. The
     * option list is not reloaded.
     */
    private void updateViewData(WithdrawIndexPageBean bean) {

        if (bean.getWallet_info() != null) {

            WalletInfoData walletInfoData = bean.getWallet_info();
            gold = Double.parseDouble(walletInfoData.getGold_coin());
            coin_tv.setText(walletInfoData.getBook_coin() + "");
            gold_tv.setText(walletInfoData.getGold_coin() + "");
            foot_ex_gold_tv.setText(walletInfoData.getGold_coin() + "金币");

            ACache.get(mContext).put("user_wallet", bean.getWallet_info());
        }

    }


    private void getPageData() {
        // Sent empty; the page request takes no parameters.
        HashMap<String, String> map = new HashMap<>();
        requestFactory.exchange_book_coin_page(map, new ProgressObserver<ExchangeBookCoinPageBean>(new OnResponseListener<ExchangeBookCoinPageBean>() {
            @Override
            public void onSuccess(ExchangeBookCoinPageBean bean) {
                if (bean != null) {

                    initViewData(bean);

                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, true));
    }

    private void exChange(double gold_amount) {
        HashMap<String, Object> map = new HashMap<>();
        // The gold amount is sent as a double, whether it came from an option's cost or from the
        // full balance.
        map.put("trans_amount", gold_amount);
        requestFactory.exchange_book_coin(map, new ProgressObserver<WithdrawIndexPageBean>(new OnResponseListener<WithdrawIndexPageBean>() {
            @Override
            public void onSuccess(WithdrawIndexPageBean bean) {
                if (bean != null) {
                    updateViewData(bean);
                    // Posted only after the views and cache have been updated, so anything
                    // reacting to it can read the new cached wallet.
                    EventBus.getDefault().post(new EventMessage<>(EXCHANGE_SUCCESS));
                } else {
                    // A null response leaves gold and the views unchanged.
                    toast(getString(R.string.exchange_failed));
                }
            }
        }, mContext, false));
    }


}
