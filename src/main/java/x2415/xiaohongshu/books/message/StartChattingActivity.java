/*
 * Lets the user choose someone they follow and open a chat with them, from either a paged list of
 * everyone followed or a separate panel of keyword search results. Both lists come from
 * follow_list through getData: an empty q sends the response to the first list's adapter, a
 * non-empty q sends it to the search adapter, and page 1 replaces rows while later pages append
 * them. A keyword is sent when the keyboard's done action fires on the search field. Tapping the
 * field reveals the results panel and the cancel button; cancel closes the keyboard, clears the
 * text and hides both. A tap on a row in either list opens ConversationActivity for that user.
 */
package x2415.xiaohongshu.books.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.bean.FollowListBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.view.BaseLoadMoreView;
import x2415.xiaohongshu.books.view.ClearEditText;

public class StartChattingActivity extends BaseSwipeActivity {

    @BindView(R.id.search_attention_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.search_attention_rlv2)
    RecyclerView recyclerView2;
    @BindView(R.id.search_cancel_tv)
    TextView search_cancel_tv;
    @BindView(R.id.search_result_rl)
    RelativeLayout search_result_rl;
    @BindView(R.id.search_attention_ed)
    ClearEditText editText;
    /**
     * Backs the full list; getData fills it only when q is empty.
     */
    private BaseQuickAdapter<FollowListBean.ListBean, BaseViewHolder> adapter;
    /**
     * Backs the search results; getData fills it only when q is non-empty.
     */
    private BaseQuickAdapter<FollowListBean.ListBean, BaseViewHolder> adapter2;
    /**
     * Page of the full list only: the load-more listener raises it, while searches always request
     * page 1 and leave it unchanged.
     */
    private int page = 1;
    //占位图
    private View emptyView;
    //搜索无结果
    private View searchEmptyView;

    /**
     * Starts this screen from any context with no extras.
     */
    public static void action(Context context) {
        Intent intent = new Intent(context, StartChattingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_start_chat);
    }

    /**
     * The adapters must be built before the first getData call, because its callback uses both;
     * the final call loads page 1 of the full list without a keyword.
     */
    @Override
    protected void init() {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action with non-empty text starts a search; returning false leaves
                // the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String keyword = editText.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        // Page 1 with a keyword, so the callback replaces the search results.
                        getData(keyword, 1, true);
                    }
                }
                return false;
            }
        });
        initRecyclerView();
        initRecyclerView2();
        getData("", 1, true);
    }

    private void initRecyclerView() {
        // Used as a header, not as an empty view, so the placeholder shows above the list until a
        // non-empty first page removes it.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView iv = emptyView.findViewById(R.id.iv_empty);
        TextView tv = emptyView.findViewById(R.id.tv_empty);
        iv.setImageResource(R.drawable.ic_no_attention);
        tv.setText(getString(R.string.no_attention));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BaseQuickAdapter<FollowListBean.ListBean, BaseViewHolder>(R.layout.item_start_chat_view) {
            @Override
            protected void convert(BaseViewHolder helper, FollowListBean.ListBean item) {
                TextView name = helper.getView(R.id.item_name_tv);
                // Set on every bind, capping the name at the display width minus 70dp so a long
                // name cannot fill the whole row.
                name.setMaxWidth(AppUtils.getDisplayWidth() - AppUtils.dip2px(70));
                helper.setText(R.id.item_name_tv, item.getUser_name());
                ImageView item_avatar_iv = helper.getView(R.id.item_avatar_iv);
                // An empty address loads null, which clears the recycled row's avatar.
                try {
                    Glide.with(mContext)
                            .load(TextUtils.isEmpty(item.getUser_head_img()) ? null : new GlideUrl(item.getUser_head_img()))
                            .apply(RequestOptions.circleCropTransform())
                            .into(item_avatar_iv);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // setGone with true shows the VIP icon and with false hides it; both branches run
                // so a recycled row never keeps the previous user's icon.
                if (item.getUser_vip_status() == 1) {
                    helper.setGone(R.id.iv_vip_icon, true);
                } else {
                    helper.setGone(R.id.iv_vip_icon, false);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FollowListBean.ListBean followListBean = (FollowListBean.ListBean) adapter.getItem(position);
                // Passes the tapped user's id, avatar address, name and VIP status, plus -1, to
                // the conversation screen.
                ConversationActivity.action(mContext, followListBean.getUser_id(), followListBean.getUser_head_img(), followListBean.getUser_name(), followListBean.getUser_vip_status(), -1);
            }
        });

        // Always requests with an empty q, so later pages go to the full list's adapter and never
        // to the search results.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData("", page, false);
            }
        }, recyclerView);
        adapter.setLoadMoreView(new BaseLoadMoreView());
        // Inserted at header index 1; getData removes this same view once a non-empty unfiltered
        // page arrives.
        adapter.addHeaderView(emptyView, 1);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Search results get no load-more listener, so a search shows only its first page; its empty
     * view is attached only after a search returns nothing.
     */
    private void initRecyclerView2() {
        searchEmptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ((TextView) searchEmptyView.findViewById(R.id.tv_empty)).setText(getString(R.string.search_no_result));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView2.setLayoutManager(linearLayoutManager);
        adapter2 = new BaseQuickAdapter<FollowListBean.ListBean, BaseViewHolder>(R.layout.item_start_chat_view) {
            @Override
            protected void convert(BaseViewHolder helper, FollowListBean.ListBean item) {
                helper.setText(R.id.item_name_tv, item.getUser_name());
                try {
                    Glide.with(mContext)
                            .load(TextUtils.isEmpty(item.getUser_head_img()) ? null : new GlideUrl(item.getUser_head_img()))
                            .apply(RequestOptions.circleCropTransform())
                            .into((ImageView) helper.getView(R.id.item_avatar_iv));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                if (item.getUser_vip_status() == 1) {
                    helper.setGone(R.id.iv_vip_icon, true);
                } else {
                    helper.setGone(R.id.iv_vip_icon, false);
                }
            }
        };
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FollowListBean.ListBean followListBean = (FollowListBean.ListBean) adapter.getItem(position);
                ConversationActivity.action(mContext, followListBean.getUser_id(), followListBean.getUser_head_img(), followListBean.getUser_name(), followListBean.getUser_vip_status(), -1);
            }
        });
        recyclerView2.setAdapter(adapter2);
    }

    /**
     * The field and the cancel text reach this method through the binding class's click listeners.
     */
    @OnClick({R.id.search_attention_ed, R.id.search_cancel_tv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.search_attention_ed:
                search_result_rl.setVisibility(View.VISIBLE);
                search_cancel_tv.setVisibility(View.VISIBLE);
                break;
            case R.id.search_cancel_tv:
                //关闭软键盘
                AppUtils.closeKeyboard(editText);
                // Clearing the text does not touch the rows already shown in the search panel;
                // they are replaced only by the next page-1 search.
                editText.setText("");
                search_result_rl.setVisibility(View.GONE);
                search_cancel_tv.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * The parameter page hides the field, so the callback compares the page that was requested,
     * not the field's later value.
     */
    private void getData(final String q, final int page, boolean isVisible) {
        HashMap map = new HashMap();
        // An empty keyword is left out of the map, so the request carries only the page and
        // returns the unfiltered list.
        if (!TextUtils.isEmpty(q)) {
            map.put("q", q);
        }
        map.put("page", page);
        requestFactory.follow_list(map, new ProgressObserver<>(new OnResponseListener<FollowListBean>() {
            @Override
            public void onSuccess(FollowListBean data) {
                if (data != null) {
                    if (page == 1) {//第一页
                        // An empty page 1 leaves the full list's placeholder header; a search
                        // with no match clears the results and shows the empty view.
                        if (data.getList() == null || data.getList().size() == 0) {
                            if (!TextUtils.isEmpty(q)) {
                                adapter2.setNewData(null);
                                adapter2.setEmptyView(searchEmptyView);
                            }
                        } else {
                            // A non-empty first page replaces the rows of whichever list q
                            // selects; for the full list the placeholder header is removed first
                            // so it does not stay above the real rows.
                            if (!TextUtils.isEmpty(q)) {
                                adapter2.setNewData(data.getList());
                            } else {
                                adapter.removeHeaderView(emptyView);
                                adapter.setNewData(data.getList());
                            }
                        }
                    } else {
                        // On later pages the loading state of the chosen list is ended first; an
                        // empty page then marks it as having no more pages, otherwise the rows are
                        // appended.
                        if (!TextUtils.isEmpty(q)) {
                            adapter2.loadMoreComplete();
                            if (data.getList() == null || data.getList().size() == 0) {
                                adapter2.loadMoreEnd(false);
                            } else {
                                adapter2.addData(data.getList());
                            }
                        } else {
                            adapter.loadMoreComplete();
                            if (data.getList() == null || data.getList().size() == 0) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.addData(data.getList());
                            }
                        }
                    }
                }
            }
        }, mContext, isVisible));
    }
}
