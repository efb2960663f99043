/*
 * Shows the user's book-coin transaction records for one month as a paged list, with the cached
 * wallet total above it. init builds the month picker, sets both the label and the request month
 * to the current month, sets up the adapter with an empty view and load-more, and then fetches
 * page 1. Picking a month resets page to 1 and fetches again, and load-more raises page before
 * each fetch. getData sends month and page, and its callback reads page to decide whether to
 * replace the list or append to it.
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
import x2415.xiaohongshu.books.bean.WalletInfoData;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.utils.ACache;
import x2415.xiaohongshu.books.utils.TimeUtils;

public class BookBiIncomeActivity extends BaseSwipeActivity {

    @BindView(R.id.total_text)
    TextView totalText;
    @BindView(R.id.choose_date_text)
    TextView chooseDateText;
    @BindView(R.id.income_rlv)
    RecyclerView recyclerView;

    /**
     * Inflated once in init and handed to the adapter, which shows it while the list has no rows.
     */
    private View emptyView;
    /**
     * 1-based page sent as "page". onSuccess reads this field when the response arrives, not when
     * the request was sent, so it decides between replace (1) and append (greater than 1).
     */
    private int page = 1;
    /**
     * The month shown in the label, "yyyy-MM"; it starts at the current month.
     */
    private String dates = "";
    /**
     * Built once in initTimePicker; onViewClick only shows it.
     */
    private TimePickerView mTimePickerView;
    private BaseQuickAdapter<WalletGoldCoinList.ListBean, BaseViewHolder> adapter;

    public static void action(Context context) {
        context.startActivity(new Intent(context, BookBiIncomeActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_book_bi_income);
    }

    @Override
    protected void init() {
        initTimePicker();

        // Shows the WalletInfoData cached under "user_wallet" (by the wallet hub; ExchangeCoinActivity
        // rewrites it after each exchange), if there is one.
        WalletInfoData walletInfoData = (WalletInfoData) ACache.get(mContext).getAsObject("user_wallet");
        // With no cached wallet the total keeps whatever text the layout gives it.
        if (walletInfoData != null) totalText.setText(walletInfoData.getBook_coin());

        // The label and the request parameter come from the same Date but use different patterns:
        // "yyyy年MM月" for display and "yyyy-MM" for the server.
        chooseDateText.setText(getTime(new Date()));
        dates = getMonthParam(new Date());

        // Inflated with no parent, because the adapter attaches it itself.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView imageView = emptyView.findViewById(R.id.iv_empty);
        TextView textView = emptyView.findViewById(R.id.tv_empty);
        textView.setText(getString(R.string.no_income_bi));
        imageView.setImageResource(R.drawable.ic_no_attention);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<WalletGoldCoinList.ListBean, BaseViewHolder>(R.layout.item_income) {
            @Override
            protected void convert(BaseViewHolder helper, WalletGoldCoinList.ListBean item) {

                helper.setText(R.id.record_title, item.getTitle());
                // Types 1–3 show the amount with a "+" prefix in red. Types 4–8 show the amount
                // exactly as the server gives it, in green. Any other value sets neither the text
                // nor the color of record_amount.
                switch (item.getTrans_type()) {
                    case 1:
                    case 2:
                    case 3:
                        helper.setText(R.id.record_amount, "+" + item.getTrans_user_amount());
                        helper.setTextColor(R.id.record_amount, Color.parseColor("#FF2442"));
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        helper.setTextColor(R.id.record_amount, Color.parseColor("#2AC600"));
                        helper.setText(R.id.record_amount, item.getTrans_user_amount());
                        break;
                }
                helper.setText(R.id.record_time, TimeUtils.getCurrentTime(item.getCreated_at()));
            }
        };
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ++page;
                getData(false);
            }
        }, recyclerView);
        // Must be set before data arrives so that a first empty page shows the placeholder.
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        // First load: page is 1 and dates is the current month, so the response replaces the empty
        // list.
        getData(true);
    }

    @OnClick(R.id.choose_date_rl)
    void onViewClick() {
        mTimePickerView.show();
    }

    private void initTimePicker() {

        // Serves as both the picker's initial selection and its upper bound, so months after now
        // cannot be picked.
        Calendar selectedTime = Calendar.getInstance();   //系统当前时间

        Calendar minYear = Calendar.getInstance();
        // Calendar months are 0-based, so (1900, 0, 1) is the first day of 1900. This is the lower
        // bound of the picker.
        minYear.set(1900, 0, 1);   //最小时间

        mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Resetting page to 1 before the fetch sends onSuccess down the setNewData branch,
                // so the old month's rows are replaced rather than appended to.
                dates = getMonthParam(date);
                chooseDateText.setText(getTime(date));
                page = 1;
                getData(false);
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText(getString(R.string.no))
                .setCancelColor(getResources().getColor(R.color.color_999999))
                .setSubmitText(getString(R.string.complete))
                .setSubmitColor(getResources().getColor(R.color.color_999999))
                .setTitleSize(16)
                .setTitleText(getString(R.string.choice_date))
                .setTitleColor(getResources().getColor(R.color.color_999999))
                .setOutSideCancelable(true)
                .setDividerColor(getResources().getColor(R.color.color_cccccc))
                .setTitleBgColor(getResources().getColor(R.color.color_ffffff))
                .setBgColor(getResources().getColor(R.color.color_ffffff))
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .isCyclic(true)
                .setDate(selectedTime)
                .setRangDate(minYear, selectedTime)
                .build();
    }

    /**
     * A new SimpleDateFormat is made on each call, using the default locale and time zone.
     */
    private static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    private static String getMonthParam(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    /**
     * isFirst is passed straight on as the third ProgressObserver argument. init passes true, and
     * the picker and load-more pass false.
     */
    private void getData(boolean isFirst) {
        HashMap<String, Object> map = new HashMap<>();
        // dates is set from a formatted Date in init before the first request, so "month" is in
        // practice always sent.
        if (!TextUtils.isEmpty(dates)) map.put("month", dates);
        map.put("page", page);
        requestFactory.wat_book_cin_list(map, new ProgressObserver<WalletGoldCoinList>(new OnResponseListener<WalletGoldCoinList>() {
            @Override
            public void onSuccess(WalletGoldCoinList bean) {
                if (bean != null) {
                    if (page == 1) {
                        adapter.setNewData(bean.getList());
                    } else {
                        // Load-more is finished first. An empty or null list then calls
                        // loadMoreEnd, which stops further load-more requests for this list.
                        adapter.loadMoreComplete();
                        if (bean.getList() != null && bean.getList().size() != 0) {
                            adapter.addData(bean.getList());
                        } else {
                            adapter.loadMoreEnd(false);
                        }
                    }
                } else {
                    // A null response leaves the list and page as they are and only shows a toast.
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, isFirst));
    }

}
