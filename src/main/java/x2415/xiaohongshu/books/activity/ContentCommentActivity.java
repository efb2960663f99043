/*
 * Lists users who can be mentioned, one page at a time, filtered by the text in the search box,
 * and hands the picked user to event bus listeners. Paging state lives in page: load-more raises
 * it, and each text change resets it to 1. getData snapshots both the page and the query, so a
 * reply that no longer matches the screen is discarded. Page 1 replaces the list, later pages are
 * appended, and an empty later page ends load-more.
 */
package x2415.xiaohongshu.books.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.AtBean;
import x2415.xiaohongshu.books.bean.UserAtListBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.EventMessage;
import x2415.xiaohongshu.books.view.BaseLoadMoreView;
import x2415.xiaohongshu.books.view.TitleBar;

/**
 * Picks a user to @-mention: a searchable, paged user list; tapping one posts "at_user" (AtBean) and closes.
 */
public class ContentCommentActivity extends BaseSwipeActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.search_ed)
    EditText search_ed;
    @BindView(R.id.at_user_rlv)
    RecyclerView recyclerView;

    private BaseQuickAdapter<UserAtListBean.ListBean, BaseViewHolder> adapter;
    /**
     * 1-based page to request next; each reply is compared with it to reject stale results.
     */
    private int page = 1;

    public static void action(Context context) {
        Intent intent = new Intent(context, ContentCommentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_content_comment);
    }

    @Override
    protected void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseQuickAdapter<UserAtListBean.ListBean, BaseViewHolder>(R.layout.item_at_user) {
            @Override
            protected void convert(BaseViewHolder helper, UserAtListBean.ListBean item) {
                // GlideUrl throws IllegalArgumentException for a null or empty address; catching
                // it skips that avatar instead of crashing while rows are bound.
                try {
                    Glide.with(mContext)
                            .load(new GlideUrl(item.getUser_head_img()))
                            .apply(RequestOptions.circleCropTransform())
                            .apply(AppUtils.loadingRequestOptions())
                            .into((ImageView) helper.getView(R.id.item_avatar_iv));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                helper.setText(R.id.item_name_tv, item.getUser_name());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserAtListBean.ListBean item = (UserAtListBean.ListBean) adapter.getItem(position);
                // Listeners receive the user's id and name in an AtBean under the tag "at_user";
                // the screen closes right after, so one user is picked per visit.
                EventBus.getDefault().post(new EventMessage<>("at_user", new AtBean(item.getUser_id(), item.getUser_name())));
                finish();
            }
        });
        adapter.setLoadMoreView(new BaseLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request, so the reply for page N is accepted only
                // while page still equals N.
                page++;
                getData(false);
            }
        }, recyclerView);
        // Shown whenever page 1 comes back empty, including when the search matches nobody.
        TextView emptyView = new TextView(mContext);
        emptyView.setText(R.string.at_user_empty);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(0, AppUtils.dip2px(60), 0, 0);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        // Typing searches again by name.
        search_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts again from page 1; replies already in flight then fail the
                // stale check because their query or page differs.
                page = 1;
                // Searches after the first load pass false as the progress flag, while the first
                // load in init passes true.
                getData(false);
            }
        });
        getData(true);
    }

    private void getData(boolean showProgress) {
        // Query and page are copied into finals so the callback can compare them with the screen's
        // state when the reply arrives.
        final String q = search_ed.getText().toString().trim();
        final int p = page;
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", p);
        map.put("q", q);
        requestFactory.user_at_list(map, new ProgressObserver<>(new OnResponseListener<UserAtListBean>() {
            @Override
            public void onSuccess(UserAtListBean bean) {
                // Drop a stale result when the search text or the page has changed since.
                if (!q.equals(search_ed.getText().toString().trim()) || p != page) {
                    // Example: the user scrolls to page 3, then types "a"; page drops to 1, so the
                    // late reply for page 3 fails p != page and is dropped, while the reply for
                    // ("a", 1) replaces the list.
                    return;
                }
                // A null list counts the same as an empty one.
                boolean empty = bean.getList() == null || bean.getList().size() == 0;
                if (p == 1) {
                    // Page 1 always replaces the data, so a new search never mixes with rows from
                    // the previous query.
                    adapter.setNewData(empty ? new ArrayList<>() : bean.getList());
                } else {
                    adapter.loadMoreComplete();
                    if (empty) {
                        // An empty later page stops further load-more requests; false keeps the
                        // footer visible in its end state.
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.addData(bean.getList());
                    }
                }
            }
        }, mContext, showProgress));
    }
}
