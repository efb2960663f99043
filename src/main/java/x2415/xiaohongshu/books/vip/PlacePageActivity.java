/*
 * Shows membership plans or book coin packs, as chosen by the launch flag, places an order when
 * one is picked, then checks whether that order has been paid. A plan choice arrives as an
 * "open_vp" EventBus message from the plan fragment, and a coin pack choice comes from a tap on
 * the grid. Both orders go through orderListener, which stores orderId and shows the pay bar.
 * orderId is the state shared by ordering, onResume and the check button. queryOrder clears it
 * only when pay_status is 1, then reloads the page so the fragment or balance shows the new state.
 */
package x2415.xiaohongshu.books.vip;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import x2415.xiaohongshu.books.BookApplication;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.bean.BookCoinBuyBean;
import x2415.xiaohongshu.books.bean.BookCoinPageBean;
import x2415.xiaohongshu.books.bean.PlacePageBean;
import x2415.xiaohongshu.books.bean.QueryOrderBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.utils.EventMessage;
import x2415.xiaohongshu.books.view.TitleBar;

/**
 * Order page: VIP/SVIP plans when isVip is true, book coin top-ups when false.
 * After ordering, the order awaits payment; tapping "我已支付" ("I have paid") or coming back to this page
 * queries the order, and membership or balance is refreshed only once it is paid.
 */
public class PlacePageActivity extends BaseSwipeActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.tab_ll)
    LinearLayout tab_ll;
    @BindView(R.id.vip_tab_tv)
    TextView vip_tab_tv;
    @BindView(R.id.svip_tab_tv)
    TextView svip_tab_tv;
    @BindView(R.id.vip_fl)
    FrameLayout vip_fl;
    @BindView(R.id.coin_ll)
    LinearLayout coin_ll;
    @BindView(R.id.coin_balance_tv)
    TextView coin_balance_tv;
    @BindView(R.id.coin_rlv)
    RecyclerView coin_rlv;
    @BindView(R.id.pay_ll)
    LinearLayout pay_ll;
    @BindView(R.id.pay_tip_tv)
    TextView pay_tip_tv;

    /**
     * Read once in init; it decides which half of the layout is visible and which requests are
     * made, so it must not change afterwards.
     */
    private boolean isVip;
    /**
     * The selected tab. It outlives data reloads, so after a paid order getPlacePage rebuilds the
     * same tab the user was on.
     */
    private boolean svipTab = false;
    /**
     * Null until place_page succeeds. A tab tapped before that only updates the tab highlight,
     * because showPlans returns early.
     */
    private PlacePageBean placePageBean;
    /**
     * Created only in coin mode by initCoinList; in VIP mode it stays null, which is fine because
     * getCoinPage runs only when isVip is false.
     */
    private BaseQuickAdapter<BookCoinPageBean.ListBean, BaseViewHolder> coinAdapter;
    /**
     * Id of the order awaiting payment; null when there is none.
     */
    private String orderId;

    public static void action(Context context, boolean isVip) {
        Intent intent = new Intent(context, PlacePageActivity.class);
        intent.putExtra("isVip", isVip);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_place_page);
    }

    @Override
    protected void init() {
        // A missing extra falls back to true, so an Intent without "isVip" opens the VIP plans.
        isVip = getIntent().getBooleanExtra("isVip", true);
        title_bar.setTitleText(getString(isVip ? R.string.place_vip_title : R.string.place_coin_title));
        tab_ll.setVisibility(isVip ? View.VISIBLE : View.GONE);
        vip_fl.setVisibility(isVip ? View.VISIBLE : View.GONE);
        coin_ll.setVisibility(isVip ? View.GONE : View.VISIBLE);
        // Registered before any order can be placed, so the plan fragment's "open_vp" message is
        // not missed; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        if (isVip) {
            getPlacePage();
        } else {
            initCoinList();
            getCoinPage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Query the order once when coming back from payment.
        if (orderId != null) {
            // Passes false so an unpaid order gives no hint here; the same flag is the observer's
            // last argument.
            queryOrder(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.vip_tab_tv, R.id.svip_tab_tv, R.id.pay_check_tv})
    public void onViewClick(View view) {
        // Tab taps only change the selected tab and rebuild the plan page; the check button
        // queries with the not-paid hint turned on.
        switch (view.getId()) {
            case R.id.vip_tab_tv:
                svipTab = false;
                showPlans();
                break;
            case R.id.svip_tab_tv:
                svipTab = true;
                showPlans();
                break;
            case R.id.pay_check_tv:
                queryOrder(true);
                break;
        }
    }

    /**
     * Called from init and again after a paid VIP order, so the plan fragment is rebuilt from
     * fresh data.
     */
    private void getPlacePage() {
        requestFactory.place_page(new HashMap<String, String>(), new ProgressObserver<>(new OnResponseListener<PlacePageBean>() {
            @Override
            public void onSuccess(PlacePageBean response) {
                placePageBean = response;
                showPlans();
            }
        }, mContext, true));
    }

    /**
     * The plan page for the current tab, created anew each time from the latest placePageBean.
     */
    private void showPlans() {
        // Highlighting is set before the null check so the tabs follow taps even while the plan
        // data is still loading.
        vip_tab_tv.setSelected(!svipTab);
        svip_tab_tv.setSelected(svipTab);
        if (placePageBean == null) {
            return;
        }
        // replace keeps a single plan fragment in vip_fl. commitAllowingStateLoss does not throw
        // when a network callback lands after the activity's state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.vip_fl, svipTab ? SVipFragment.getInstance(placePageBean) : VipFragment.getInstance(placePageBean))
                .commitAllowingStateLoss();
    }

    /**
     * "Open now / renew" was tapped on the plan page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenVip(EventMessage message) {
        // Every EventMessage posted on the bus reaches this method; only the "open_vp" tag is
        // handled here.
        if (!"open_vp".equals(message.getTag())) {
            return;
        }
        // The cast relies on the sender having put a VipOpenEv into obj for this tag.
        VipOpenEv ev = (VipOpenEv) message.getObj();
        HashMap<String, Object> map = new HashMap<>();
        map.put("vp_type", ev.getVp_type());
        map.put("price", ev.getPrice());
        // VIP and coin orders share orderListener, so a VIP purchase also replies with a
        // BookCoinBuyBean.
        requestFactory.vip_buy(map, new ProgressObserver<>(orderListener, mContext, true));
    }

    private void initCoinList() {
        // Three packs per row.
        coin_rlv.setLayoutManager(new GridLayoutManager(mContext, 3));
        coinAdapter = new BaseQuickAdapter<BookCoinPageBean.ListBean, BaseViewHolder>(R.layout.item_book_coin_view) {
            @Override
            protected void convert(BaseViewHolder helper, BookCoinPageBean.ListBean item) {
                // For example, book_coin 100 shows "100" followed by the book_bi text; the price
                // line is formatted from the coin_price string.
                helper.setText(R.id.item_coin_tv, item.getBook_coin() + getString(R.string.book_bi));
                helper.setText(R.id.item_coin_price_tv, getString(R.string.coin_price, item.getPrice()));
            }
        };
        coinAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HashMap<String, Object> map = new HashMap<>();
                // Only the pack id is sent; the pack's price is not part of the request.
                map.put("id", coinAdapter.getItem(position).getId());
                requestFactory.book_coin_buy(map, new ProgressObserver<>(orderListener, mContext, true));
            }
        });
        coin_rlv.setAdapter(coinAdapter);
    }

    private void getCoinPage() {
        requestFactory.book_coin_page(new HashMap<String, String>(), new ProgressObserver<>(new OnResponseListener<BookCoinPageBean>() {
            @Override
            public void onSuccess(BookCoinPageBean response) {
                coin_balance_tv.setText(getString(R.string.coin_balance, response.getBook_coin()));
                // setNewData replaces the list, so reloading after a paid top-up does not repeat
                // entries.
                coinAdapter.setNewData(response.getList());
            }
        }, mContext, true));
    }

    /**
     * Order placed: the order awaits payment.
     */
    private final OnResponseListener<BookCoinBuyBean> orderListener = new OnResponseListener<BookCoinBuyBean>() {
        @Override
        public void onSuccess(BookCoinBuyBean response) {
            // A new order overwrites any earlier orderId, so only the latest order is ever
            // queried.
            orderId = response.getOrder_id();
            pay_tip_tv.setText(getString(R.string.pay_wait, response.getPrice()));
            pay_ll.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Queries the order; when tell is true, also shows a hint if it is not paid yet.
     */
    private void queryOrder(final boolean tell) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        requestFactory.query_order(map, new ProgressObserver<>(new OnResponseListener<QueryOrderBean>() {
            @Override
            public void onSuccess(QueryOrderBean response) {
                // orderId may already have been cleared by another query that finished first, for
                // example an onResume query and a button tap both in flight. Returning here
                // prevents a second success toast and a second reload.
                if (orderId == null) {
                    return;
                }
                // Any status other than 1 counts as not paid, and orderId is kept so the next
                // onResume queries again.
                if (response.getPay_status() != 1) {
                    if (tell) {
                        toast(getString(R.string.pay_not_yet));
                    }
                    return;
                }
                // Cleared before the reload so later onResume calls stop querying a finished
                // order.
                orderId = null;
                pay_ll.setVisibility(View.GONE);
                if (isVip) {
                    // The note page reloads based on this when it comes back to the foreground.
                    BookApplication.isOpenSVip = true;
                    toast(getString(R.string.pay_vip_success));
                    getPlacePage();
                } else {
                    toast(getString(R.string.pay_coin_success));
                    getCoinPage();
                }
            }
        }, mContext, tell));
    }
}
