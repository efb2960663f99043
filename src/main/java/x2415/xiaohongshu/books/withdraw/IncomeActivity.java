/*
 * Shows a month-by-month list of wallet transactions in one of two modes, chosen by the isGold
 * extra. Gold mode calls wallet_gold_coin_list and the other mode calls wat_gm_cin_list, and the
 * mode also decides how amounts are signed and colored and which empty text shows. The month
 * label, the dates parameter and the page counter are shared by the first load, the time picker
 * and the adapter's load-more callback. A picked month resets page to 1 so the response replaces
 * the list, while load-more raises page so the response is appended or ends paging. The total
 * passed to action is shown as given and is not reloaded here.
 */
package x2415.xiaohongshu.books.withdraw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.bean.WalletGoldCoinList;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.utils.TimeUtils;

/**
 * desc   : 收支明细
 */
public class IncomeActivity extends BaseSwipeActivity {
    /**
     * The three bound views are assigned by IncomeActivity_ViewBinding from the layout set in
     * bindLayout.
     */
    @BindView(R.id.total_text)
    TextView totalText;//总金额
    @BindView(R.id.choose_date_text)
    TextView chooseDateText;//时间选择默认当前年月
    @BindView(R.id.income_rlv)
    RecyclerView recyclerView;

    private TimePickerView mTimePickerView;
    private BaseQuickAdapter<WalletGoldCoinList.ListBean, BaseViewHolder> adapter;
    private View emptyView;
    /**
     * Page 1 means the next response replaces the list and any higher page means it is appended;
     * load-more raises it and a month pick resets it.
     */
    private int page = 1;
    /**
     * Only read once in init to fill totalText.
     */
    private double gold_coin = 0;//总金额
    /**
     * Holds the month as a four-digit year, a hyphen and a two-digit month, as built by
     * getMonthParam; empty only until init fills it.
     */
    private String dates = "";
    /**
     * Picks the endpoint, the amount formatting in convert and the empty-view text.
     */
    private boolean mIsGold = true;

    /**
     * The extra keys must match the ones init reads; a missing isGold falls back to gold mode and
     * a missing total to 0.
     */
    public static void action(Context context, double gold_coin, boolean mIsGold) {
        Intent intent = new Intent(context, IncomeActivity.class);
        intent.putExtra("gold_coin", gold_coin);
        intent.putExtra("isGold", mIsGold);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_income);
    }

    @Override
    protected void init() {
        initTimePicker();
        mIsGold = getIntent().getBooleanExtra("isGold", true);
        gold_coin = getIntent().getDoubleExtra("gold_coin", 0);
        // Concatenation uses Java's double formatting, so 12.5 shows as "12.5" and a whole 10
        // shows as "10.0".
        totalText.setText(gold_coin + "");
        // The label starts at the current month, and the first request asks for that month.
        chooseDateText.setText(getTime(new Date()));
        dates = getMonthParam(new Date());
        // Inflated without a parent; the adapter shows it whenever its data list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView ivEmpty = emptyView.findViewById(R.id.iv_empty);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.drawable.ic_no_attention);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        (adapter = new BaseQuickAdapter<WalletGoldCoinList.ListBean, BaseViewHolder>(R.layout.item_income) {
            @Override
            protected void convert(BaseViewHolder helper, WalletGoldCoinList.ListBean item) {
                helper.setText(R.id.record_title, item.getTitle());
                // In gold mode, types 4 and 5 show the amount as sent with one color, and every
                // other type gets a "+" prefix and the other color.
                if (mIsGold) {
                    switch (item.getTrans_type()) {
                        case 4:
                        case 5:
                            helper.setText(R.id.record_amount, item.getTrans_user_amount());
                            helper.setTextColor(R.id.record_amount, Color.parseColor("#2AC600"));
                            break;
                        default:
                            helper.setText(R.id.record_amount, "+" + item.getTrans_user_amount());
                            helper.setTextColor(R.id.record_amount, Color.parseColor("#FF2442"));
                            break;
                    }
                } else {
                    // In the other mode, type 1 gets a "+" and the same color as gold income, and
                    // type 2 shows the amount as sent with the same color as gold types 4 and 5.
                    switch (item.getTrans_type()) {
                        case 1:
                            helper.setText(R.id.record_amount, "+" + item.getTrans_user_amount());
                            helper.setTextColor(R.id.record_amount, Color.parseColor("#FF2442"));
                            break;
                        case 2:
                            helper.setText(R.id.record_amount, item.getTrans_user_amount());
                            helper.setTextColor(R.id.record_amount, Color.parseColor("#2AC600"));
                            break;
                        default:
                            break;
                    }
                }
                helper.setText(R.id.record_time, TimeUtils.getCurrentTime(item.getCreated_at()));
            }
        })
                .setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // The page is raised before the request so that onSuccess sees a value
                        // above 1 and appends instead of replacing.
                        page++;
                        if (mIsGold)
                            getData(false);
                        else
                            getGmData(false);
                    }
                }, recyclerView);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        // Only the first load passes true for the progress flag; load-more and picker reloads pass
        // false.
        if (mIsGold) {
            getData(true);
            tvEmpty.setText(getString(R.string.no_income));
        } else {
            getGmData(true);
            tvEmpty.setText(getString(R.string.no_income_gm));
        }
    }

    @OnClick({R.id.choose_date_rl})
    void onViewClick() {
        // The picker is built once in initTimePicker and reused for every tap.
        mTimePickerView.show();
    }

    /**
     * 配置时间选择器
     */
    private void initTimePicker() {
        // Serves both as the picker's initial selection and as the upper end of its range, so
        // months after the current one cannot be picked.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January.
        startDate.set(1900, 0, 1);
        mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Label and request parameter are updated together so the shown month always
                // matches the one requested.
                dates = getMonthParam(date);
                chooseDateText.setText(getTime(date));
                // Resetting to 1 makes onSuccess call setNewData, replacing rows from the previous
                // month instead of adding to them.
                page = 1;
                if (mIsGold)
                    getData(false);
                else
                    getGmData(false);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setCancelText(getString(R.string.no))//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.color_999999))//取消按钮文字颜色
                .setSubmitText(getString(R.string.complete))//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.color_999999))//确定按钮文字颜色
                .setTitleSize(16)//标题文字大小

                .setTitleText(getString(R.string.choice_date))//标题文字
                .setTitleColor(getResources().getColor(R.color.color_999999))//标题文字颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setDividerColor(getResources().getColor(R.color.color_cccccc))//设置分割线的颜色
                .setTitleBgColor(getResources().getColor(R.color.color_ffffff))//标题背景颜色
                .setBgColor(getResources().getColor(R.color.color_ffffff))//滚轮背景颜色
                .setTextColorCenter(getResources().getColor(R.color.color_333333))//设置选中项文字颜色
                .isCyclic(true)// 是否循环滚动
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, selectedDate)//起始终止年月日设定
                .build();
    }

    private static String getTime(Date date) {
        // Builds the display label with the year and month suffix characters, using the default
        // locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    private static String getMonthParam(Date date) {
        // Same date as the label, formatted for the month request parameter.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    /**
     * "page" is always sent; "month" is the month shown in the label.
     */
    private void getData(boolean isProgress) {
        HashMap<String, Object> map = new HashMap<>();

        // Every call site runs after init has set dates, so in practice month is sent on every
        // request.
        if (!TextUtils.isEmpty(dates)) {
            map.put("month", dates);
        }

        map.put("page", page);

        // The callback reads page as it stands when the response arrives, not when the request was
        // sent.
        requestFactory.wallet_gold_coin_list(map, new ProgressObserver<>(new OnResponseListener<WalletGoldCoinList>() {
            @Override
            public void onSuccess(WalletGoldCoinList walletGoldCoinList) {
                if (walletGoldCoinList != null) {
                    if (page == 1) {
                        // Replaces all rows; with the adapter helper a null list is treated as
                        // empty, which brings up the empty view.
                        adapter.setNewData(walletGoldCoinList.getList());
                    } else {
                        // Clears the load-more loading state before deciding whether paging has
                        // ended.
                        adapter.loadMoreComplete();
                        if (walletGoldCoinList.getList() == null || walletGoldCoinList.getList().size() == 0) {
                            // An empty or null page stops further load-more calls, and false keeps
                            // the end-of-list footer visible.
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.addData(walletGoldCoinList.getList());
                        }
                    }
                } else {
                    // A null body shows a toast and leaves the current rows and paging state
                    // unchanged.
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, isProgress));
    }

    /**
     * Same flow as getData, including the month and page parameters and the replace-or-append
     * rule, but against the other wallet endpoint.
     */
    private void getGmData(boolean isProgress) {
        HashMap<String, Object> map = new HashMap<>();

        if (!TextUtils.isEmpty(dates)) {
            map.put("month", dates);
        }

        map.put("page", page);

        requestFactory.wat_gm_cin_list(map, new ProgressObserver<>(new OnResponseListener<WalletGoldCoinList>() {
            @Override
            public void onSuccess(WalletGoldCoinList walletGoldCoinList) {
                if (walletGoldCoinList != null) {
                    if (page == 1) {
                        adapter.setNewData(walletGoldCoinList.getList());
                    } else {
                        adapter.loadMoreComplete();
                        if (walletGoldCoinList.getList() == null || walletGoldCoinList.getList().size() == 0) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.addData(walletGoldCoinList.getList());
                        }
                    }
                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, isProgress));
    }
}
