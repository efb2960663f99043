/*
 * Shows a paged list of withdrawal records in a RecyclerView, fetched from one of two list
 * endpoints chosen by the "isGold" intent extra. init inflates a header and an empty-state view,
 * builds the adapter and requests the first page. The load-more listener increments the shared
 * page counter and calls the same fetch method with show set to false. Each fetch callback treats
 * page 1 as a fresh load that replaces the data and drops the empty view. Later pages are
 * appended, and loading ends when a page comes back empty.
 */
package x2415.xiaohongshu.books.withdraw;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.bean.WalletWithdrawListBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.utils.TimeUtils;
import x2415.xiaohongshu.books.view.BaseLoadMoreView;

public class WithdrawDetailActivity extends BaseSwipeActivity {
    @BindView(R.id.withdraw_detail_rlv)
    RecyclerView recyclerView;
    /**
     * Not bound by ButterKnife: it lives in the header layout and is looked up in initHeadView, so
     * it stays null until init has run.
     */
    TextView withdraw_detail_tv;
    private View headView;
    private View emptyView;
    /**
     * One-based page number sent with every request; page 1 selects the replace-data branch in the
     * callbacks, and any higher value selects the append branch.
     */
    private int page = 1;
    private BaseQuickAdapter<WalletWithdrawListBean.ListBean, BaseViewHolder> adapter;
    /**
     * True picks wallet_withdraw_list and the no_income empty text; false picks wat_withdraw_list
     * and the no_income_gm empty text.
     */
    private boolean mIsGold = true;

    /**
     * The "isGold" key must match the one read back in init.
     */
    public static void action(Context context, boolean isGold) {
        Intent intent = new Intent(context, WithdrawDetailActivity.class);
        intent.putExtra("isGold", isGold);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_withdraw_detail);
    }

    @Override
    protected void init() {
        // Falls back to true when the extra is missing.
        mIsGold = getIntent().getBooleanExtra("isGold", true);
        headView = LayoutInflater.from(mContext)
                .inflate(R.layout.head_withdraw_detail_view, null);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.ic_no_attention);
        // Must run after headView is inflated, because it looks up the text view inside it.
        initHeadView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<WalletWithdrawListBean.ListBean, BaseViewHolder>(R.layout.item_withdraw_detail) {
            @Override
            protected void convert(BaseViewHolder helper, WalletWithdrawListBean.ListBean item) {
                TextView status_tv = helper.getView(R.id.item_status_tv);
                // Status 1 shows the grey has_withdraw label; any other value shows the orange
                // withdraw_now label.
                if (item.getTrans_status() == 1) {
                    status_tv.setText(getString(R.string.has_withdraw));
                    status_tv.setTextColor(getResources().getColor(R.color.color_999999));
                } else {
                    status_tv.setText(getString(R.string.withdraw_now));
                    status_tv.setTextColor(getResources().getColor(R.color.color_f0773b));
                }
                // An updated_at of 0 is treated as unset, so only the creation time is shown;
                // otherwise the cell shows a "start至end" range.
                if (item.getUpdated_at() != 0) {
                    helper.setText(R.id.item_created_at_tv, TimeUtils.getCurrentTime(item.getCreated_at())
                            + "至" + TimeUtils.getCurrentTime(item.getUpdated_at()));
                } else {
                    helper.setText(R.id.item_created_at_tv, TimeUtils.getCurrentTime(item.getCreated_at()));
                }
                helper.setText(R.id.item_trans_amount_tv, "+¥" + item.getTrans_user_amount());
                helper.setText(R.id.item_trans_fee_tv, item.getTrans_fee() + "");
                helper.setText(R.id.item_trans_fee_rate_tv, getString(R.string.withdraw_get)
                        + item.getTrans_fee_rate() + getString(R.string.hand_fee));
            }
        };
        adapter.addHeaderView(headView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request so the callback sees page greater than 1 and
                // appends; for example, the first load-more requests page 2.
                page++;
                if (mIsGold)
                    getData(false);
                else
                    getGmData(false);
            }
        }, recyclerView);
        // Added as a second header at index 1, below headView, so the empty state shows until page
        // 1 returns records and the callback removes it.
        adapter.addHeaderView(emptyView, 1);
        adapter.setLoadMoreView(new BaseLoadMoreView());
        recyclerView.setAdapter(adapter);
        // The initial load passes show as true, whereas load-more calls pass false.
        if (mIsGold) {
            getData(true);
            tv_empty.setText(getString(R.string.no_income));
        } else {
            getGmData(true);
            tv_empty.setText(getString(R.string.no_income_gm));
        }
    }

    private void initHeadView() {
        withdraw_detail_tv = headView.findViewById(R.id.withdraw_detail_tv);
    }

    private void getData(boolean show) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        requestFactory.wallet_withdraw_list(map, new ProgressObserver<>(new OnResponseListener<WalletWithdrawListBean>() {
            @Override
            public void onSuccess(WalletWithdrawListBean bean) {
                if (bean != null) {
                    // Page 1 replaces the adapter data; if the list is null or empty, the empty
                    // view stays and the header shows no_record instead of the amount.
                    if (page == 1) {
                        if (bean.getList() != null && bean.getList().size() != 0) {
                            withdraw_detail_tv.setText(getString(R.string.has_withdraw_tip) + bean.getAmount());
                            adapter.setNewData(bean.getList());
                            adapter.removeHeaderView(emptyView);
                        } else {
                            withdraw_detail_tv.setText(getString(R.string.no_record));
                        }
                    } else {
                        // Called before the list is checked so the footer leaves its loading
                        // state; a null or empty list then marks the end with loadMoreEnd(false).
                        adapter.loadMoreComplete();
                        if (bean.getList() != null && bean.getList().size() != 0) {
                            adapter.addData(bean.getList());
                        } else {
                            adapter.loadMoreEnd(false);
                        }
                    }
                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, show));
    }

    private void getGmData(boolean show) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Mirrors getData but calls wat_withdraw_list; any change to result handling has to be
        // made in both methods.
        requestFactory.wat_withdraw_list(map, new ProgressObserver<>(new OnResponseListener<WalletWithdrawListBean>() {
            @Override
            public void onSuccess(WalletWithdrawListBean bean) {
                if (bean != null) {
                    if (page == 1) {
                        if (bean.getList() != null && bean.getList().size() != 0) {
                            withdraw_detail_tv.setText(getString(R.string.has_withdraw_tip) + bean.getAmount());
                            adapter.setNewData(bean.getList());
                            adapter.removeHeaderView(emptyView);
                        } else {
                            withdraw_detail_tv.setText(getString(R.string.no_record));
                        }
                    } else {
                        adapter.loadMoreComplete();
                        if (bean.getList() != null && bean.getList().size() != 0) {
                            adapter.addData(bean.getList());
                        } else {
                            adapter.loadMoreEnd(false);
                        }
                    }
                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, show));
    }
}
