/*
 * Lists users matching a search term in a vertical list, loaded one page at a time from the user
 * search request. onCreateView reads the term from the arguments, builds the adapter and loads
 * page 1, and load-more raises page and appends the next page. Each row shows a circle-cropped
 * avatar, name, id, note and fan counts, and a follow button styled by is_follow. Tapping a row
 * opens that user's home page. The button follows at once, or asks for confirmation before
 * unfollowing, and doFollow restyles the button and updates the bean on success.
 */
package x2415.xiaohongshu.books.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.OtherHomePageActivity;
import x2415.xiaohongshu.books.bean.ResponseBean;
import x2415.xiaohongshu.books.bean.SearchUserBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.popupWindow.CustomAlertDialog;

/**
 * Description :用户列表
 */
public class SearchResultUserFragment extends BaseFragment {

    @BindView(R.id.find_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.go_top_iv)
    ImageView go_top_iv;
    Unbinder unbinder;

    private BaseQuickAdapter<SearchUserBean.ListBean, BaseViewHolder> adapter;
    private String search = "";
    private View emptyView;
    /**
     * Next page to fetch. It starts at 1, is incremented before each load-more request, and is
     * reset to 1 when the view is made again.
     */
    private int page = 1;

    /**
     * This is the last clicked row. doFollow keeps it as it is when the request is sent, and its
     * callback updates it together with the TextView passed in.
     */
    private SearchUserBean.ListBean item;

    /**
     * The term goes into the arguments so onCreateView can read it back, including in a fragment
     * the system recreates.
     */
    public static SearchResultUserFragment getInstance(String search) {
        SearchResultUserFragment searchResultUserFragment = new SearchResultUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search", search);
        searchResultUserFragment.setArguments(bundle);
        return searchResultUserFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mContext, R.layout.fragment_find_index, null);
        unbinder = ButterKnife.bind(this, view);
        // The term is kept in the arguments, so a fragment the system recreates searches it again.
        search = getArguments().getString("search");
        initView();
        // page keeps its value across views, so a view made again must start from the first page.
        page = 1;
        searchUser(search, true);
        return view;
    }

    private void initView() {
        // The adapter shows this view while its data is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.ic_no_attention);
        tv_empty.setText(getString(R.string.no_find_user));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<SearchUserBean.ListBean, BaseViewHolder>(R.layout.item_search_result_user) {
            @Override
            protected void convert(BaseViewHolder helper, SearchUserBean.ListBean item) {
                // A null or empty URL loads a local shape drawable instead, so every row gets a
                // circle-cropped avatar.
                if (!TextUtils.isEmpty(item.getUser_head_img())) {
                    GlideUrl glideUrl = new GlideUrl(item.getUser_head_img());
                    Glide.with(mContext)
                            .load(glideUrl)
                            .apply(RequestOptions.circleCropTransform())
                            .into((ImageView) helper.getView(R.id.item_user_avatar_iv));
                } else {
                    Glide.with(mContext)
                            .load(R.drawable.shape_15_f0)
                            .apply(RequestOptions.circleCropTransform())
                            .into((ImageView) helper.getView(R.id.item_user_avatar_iv));
                }
                helper.setText(R.id.item_user_name_iv, item.getUser_name());
                helper.setText(R.id.item_user_id_iv, item.getUser_id() + "");
                // The counts are joined into one line, for example notes 12 and fans 30 give
                // "笔记·12丨粉丝·30".
                helper.setText(R.id.item_user_fans_tv, "笔记·" + item.getUser_notes() + "丨粉丝·" + item.getUser_funs());
                TextView item_user_follow_tv = helper.getView(R.id.item_user_follow_tv);
                // is_follow 0 gets the red "关注" style and any other value gets the grey "已关注"
                // style. doFollow sets the same two styles, so a change here must be made there
                // too.
                if (item.getIs_follow() == 0) {
                    item_user_follow_tv.setText("关注");
                    item_user_follow_tv.setTextColor(getResources().getColor(R.color.color_ff2442));
                    item_user_follow_tv.setBackground(getResources().getDrawable(R.drawable.shape_15_ff4208_05));
                } else {
                    item_user_follow_tv.setText("已关注");
                    item_user_follow_tv.setTextColor(getResources().getColor(R.color.color_999999));
                    item_user_follow_tv.setBackground(getResources().getDrawable(R.drawable.shape_13_cecece_05));
                }
                // These are the only ids that reach the child click listener below, and it handles
                // both.
                helper.addOnClickListener(R.id.item_ll);
                helper.addOnClickListener(R.id.item_user_follow_tv);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // findViewById also returns the view itself when its own id matches, so tapping
                // the follow button finds that button here.
                TextView item_user_follow_tv = view.findViewById(R.id.item_user_follow_tv);
                // The confirm button's handler reads this field when it is pressed, not when the
                // dialog opens.
                item = (SearchUserBean.ListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_ll:
                        OtherHomePageActivity.action(mContext, item.getUser_id());
                        break;
                    case R.id.item_user_follow_tv:  //关注
                        if (item.getIs_follow() == 0) {
                            doFollow(item.getUser_id(), 1, item_user_follow_tv);
                        } else {
                            // The title is empty and the negative button's handler does nothing,
                            // so only "确认" sends the unfollow (-1).
                            new CustomAlertDialog(mContext).builder()
                                    .setTitle("")
                                    .setMsg("确认不再关注?")
                                    .setPositiveButton("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            doFollow(item.getUser_id(), -1, item_user_follow_tv);
                                        }
                                    })
                                    .setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    })
                                    .show();
                        }
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // searchUser reads the page field, so it must be raised first; after page 1, the
                // first load-more asks for page 2.
                page++;
                searchUser(search, false);
            }
        }, recyclerView);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        go_top_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Both the request and the callback read the page field, so the callback branches on the
     * field's value when the response arrives.
     */
    private void searchUser(String key, boolean isShowProgressBar) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("q", key);
        map.put("page", page);
        requestFactory.SearchUserBean(map, new ProgressObserver<SearchUserBean>(new OnResponseListener<SearchUserBean>() {

            @Override
            public void onSuccess(SearchUserBean resultBean) {
                // A non-empty page 1 replaces the list. An empty page 1 only hides the go-top
                // button and leaves the adapter's data as it was.
                if (page == 1) {
                    if (resultBean.getList() != null && resultBean.getList().size() != 0) {
                        adapter.setNewData(resultBean.getList());
                        go_top_iv.setVisibility(View.VISIBLE);
                    } else {
                        go_top_iv.setVisibility(View.GONE);
                    }
                } else {
                    // Loading state ends first, and an empty later page calls loadMoreEnd(false),
                    // which marks the list as ended and keeps the end footer shown.
                    adapter.loadMoreComplete();
                    if (resultBean.getList() != null && resultBean.getList().size() != 0) {
                        adapter.addData(resultBean.getList());
                    } else {
                        adapter.loadMoreEnd(false);
                    }
                }
            }

        }, mContext, isShowProgressBar));
    }

    /**
     * @param user_id
     * @param s_op    -1 不再关注   1关注
     */
    private void doFollow(int user_id, int s_op, TextView tv) {
        // doFollow snapshots the clicked bean, so a later click on another row cannot change which
        // row this response updates.
        final SearchUserBean.ListBean item = this.item;
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("s_op", s_op);
        requestFactory.do_follow(map, new ProgressObserver<ResponseBean>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean resultBean) {
                if (resultBean.isSuccess()) {
                    // The flip reads the bean's is_follow when the response arrives: any non-zero
                    // value becomes 0 with the red style, and 0 becomes 1 with the grey style.
                    if (item.getIs_follow() != 0) {
                        item.setIs_follow(0);
                        tv.setText("关注");
                        tv.setTextColor(getResources().getColor(R.color.color_ff2442));
                        tv.setBackground(getResources().getDrawable(R.drawable.shape_15_ff4208_05));
                    } else {
                        item.setIs_follow(1);
                        tv.setText("已关注");
                        tv.setTextColor(getResources().getColor(R.color.color_999999));
                        tv.setBackground(getResources().getDrawable(R.drawable.shape_13_cecece_05));
                    }
                } else {
                    // A response that is not successful only shows its message, and the bean and
                    // button stay as they were.
                    toast(resultBean.message);
                }
            }
        }, mContext, false));
    }
}
