/*
 * Shows a paged list of fan accounts, either the current user's or another user's, and lets each
 * row follow or unfollow that fan. The static action method starts the screen with a mode flag and
 * a user id; init reads them back, sets the title, builds the list and loads page 1. Scrolling to
 * the end raises the page field and calls getData, whose callback replaces or appends rows and, on
 * failure, steps the page back. A row's follow button calls doFollow, which on success flips that
 * row bean's is_follow value and restyles the same TextView in place.
 */
package x2415.xiaohongshu.books.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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

import java.util.HashMap;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.FunListBean;
import x2415.xiaohongshu.books.bean.ResponseBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.popupWindow.CustomAlertDialog;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.view.BaseLoadMoreView;
import x2415.xiaohongshu.books.view.TitleBar;

public class MyFansActivity extends BaseSwipeActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.fans_rlv)
    RecyclerView recyclerView;

    private boolean mIsMine = false; //控制当前页面显示内容

    private BaseQuickAdapter<FunListBean.ListBean, BaseViewHolder> adapter;

    /**
     * Last page requested: starts at 1, rises by one for each load-more and falls back by one when
     * that load fails.
     */
    private int page = 1;

    /**
     * Whose fans to list when mIsMine is false; the server receives it only in that mode.
     */
    private int user_id = 0;


    /**
     * The isMine flag is stored under the "isOther" key, and init reads that key back into
     * mIsMine, so true selects the current user's list and title.
     */
    public static void action(Context context, boolean isMine, int user_id) {
        Intent intent = new Intent(context, MyFansActivity.class);

        intent.putExtra("isOther", isMine);
        intent.putExtra("user_id", user_id);

        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_fans);
    }

    @Override
    protected void init() {

        // A missing extra falls back to false and 0. With mIsMine false, getData then sends
        // user_id 0.
        mIsMine = getIntent().getBooleanExtra("isOther", false);
        user_id = getIntent().getIntExtra("user_id", 0);
        if (mIsMine) {
            titleBar.setTitleText(getString(R.string.my_fans));
        } else {
            titleBar.setTitleText(getString(R.string.he_fans));
        }

        initFansRecyclerView();

        // The first load shows a progress indicator and replaces any adapter data.
        getData(1, true);
    }

    private void initFansRecyclerView() {
        // The adapter shows this view while it holds no rows, for example when page 1 comes back
        // empty.
        View view = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView ivEmpty = view.findViewById(R.id.iv_empty);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.drawable.ic_no_fans_record);
        tvEmpty.setText(getString(R.string.no_fans));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        (adapter = new BaseQuickAdapter<FunListBean.ListBean, BaseViewHolder>(R.layout.item_fans_view) {
            @Override
            protected void convert(BaseViewHolder helper, FunListBean.ListBean item) {
                helper.getLayoutPosition();

                TextView tvName = helper.getView(R.id.item_name_tv);
                // Caps the name at the screen width less 170dp, leaving that space in the row for
                // the other views.
                tvName.setMaxWidth(AppUtils.getDisplayWidth() - AppUtils.dip2px(170.0F));

                // setGone's second argument is visibility: true shows the view and false hides it,
                // so a null or empty signature hides the intro line.
                if (!TextUtils.isEmpty(item.getUser_signature())) {
                    helper.setGone(R.id.item_intro_tv, true);
                    helper.setText(R.id.item_intro_tv, item.getUser_signature());
                } else {
                    helper.setGone(R.id.item_intro_tv, false);
                }

                // Only user_vip_status 1 shows the VIP badge; every other value hides it.
                if (item.getUser_vip_status() == 1) {
                    helper.setGone(R.id.iv_vip_icon, true);
                } else {
                    helper.setGone(R.id.iv_vip_icon, false);
                }

                helper.setText(R.id.item_name_tv, item.getUser_name());
                String user_head_img = item.getUser_head_img();
                ImageView ivAvatar = helper.getView(R.id.item_avatar_iv);
                // GlideUrl rejects a null or empty URL with IllegalArgumentException. Such a row
                // drops the image a recycled view still holds.
                try {
                    Glide.with(mContext).load(new GlideUrl(user_head_img))
                            .apply(RequestOptions.circleCropTransform())
                            .into(ivAvatar);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    Glide.with(mContext).clear(ivAvatar);
                }
                // The label depends on mode and is_follow. In the current user's list an
                // unfollowed fan reads back_fans, in another user's list me_attention_has_no, and
                // a followed user reads me_attention_has_don in both modes.
                TextView textView = helper.getView(R.id.item_follow_tv);
                if (mIsMine) {
                    if (item.getIs_follow() == 0) {
                        textView.setText(getString(R.string.back_fans));//回关
                        textView.setTextColor(getResources().getColor(R.color.color_ff2442));
                        textView.setBackground(getDrawable(R.drawable.shape_13_05_ff2442));
                    } else {
                        textView.setText(getString(R.string.me_attention_has_don));//已关注
                        textView.setTextColor(getResources().getColor(R.color.color_999999));
                        textView.setBackground(getDrawable(R.drawable.shape_13_05_cccccc));
                    }
                } else {
                    if (item.getIs_follow() == 0) {
                        textView.setText(getString(R.string.me_attention_has_no));//关注
                        textView.setTextColor(getResources().getColor(R.color.color_ff2442));
                        textView.setBackground(getDrawable(R.drawable.shape_13_05_ff2442));
                    } else {
                        textView.setText(getString(R.string.me_attention_has_don));//已关注
                        textView.setTextColor(getResources().getColor(R.color.color_999999));
                        textView.setBackground(getDrawable(R.drawable.shape_13_05_cccccc));
                    }
                }

                // The listener captures this row's bean and button, so doFollow updates the same
                // objects the row shows. Unfollowing asks for confirmation first and sends s_op
                // -1, while following sends s_op 1 at once.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getIs_follow() != 0) {
                            new CustomAlertDialog(mContext).builder()
                                    .setTitle("")
                                    .setMsg(getString(R.string.me_attention_sure_gone))
                                    .setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            doFollow(item.getUser_id(), -1, textView, item);
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                }
                                            }
                                    )
                                    .show();
                        } else {
                            doFollow(item.getUser_id(), 1, textView, item);
                        }
                    }
                });
            }
        }).setEmptyView(view);
        // Tapping a row opens that user's home page by user id.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FunListBean.ListBean item = (FunListBean.ListBean) adapter.getItem(position);
                OtherHomePageActivity.action(mContext, item.getUser_id());
            }
        });
        // The page field is raised before the request, and getData's error path lowers it again if
        // the request fails.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData(page, false);
            }
        }, recyclerView);
        adapter.setLoadMoreView(new BaseLoadMoreView());
        recyclerView.setAdapter(adapter);

    }

    /**
     * The page parameter decides the branch. Page 1 replaces the data and later pages append. The
     * user_id key is sent only when mIsMine is false.
     */
    private void getData(int page, boolean isShowProgress) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        if (!mIsMine) {
            params.put("user_id", user_id);
        }

        // The callbacks capture the page parameter, not the field, so each response is handled as
        // the page it asked for.
        requestFactory.fun_list(params, new ProgressObserver<FunListBean>(new OnResponseListener<FunListBean>() {
            @Override
            public void onSuccess(FunListBean bean) {
                if (bean != null) {
                    // On page 1 a null or empty list leaves the adapter untouched, so on the first
                    // load the empty view stays visible.
                    if (page == 1) {
                        if (bean.getList() != null && bean.getList().size() != 0) {
                            adapter.setNewData(bean.getList());
                        }
                    } else {
                        // Later pages clear the loading footer first. An empty page calls
                        // loadMoreEnd(false), which stops further load-more requests and leaves
                        // the end footer visible.
                        adapter.loadMoreComplete();
                        if (bean.getList() != null && bean.getList().size() != 0) {
                            adapter.addData(bean.getList());
                        } else {
                            adapter.loadMoreEnd(false);
                        }
                    }
                }
            }
        }, mContext, isShowProgress) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed later page marks the footer failed and gives the page number back, so
                // the retry asks for the same page.
                if (page != 1) {
                    MyFansActivity.this.page--;
                    adapter.loadMoreFail();
                }
            }
        });

    }

    /**
     * Sends a follow change for user_id, with s_op 1 to follow and -1 to unfollow. On success it
     * flips is_follow by the bean's current value rather than by s_op, then redraws tv_follow with
     * the same text and styles that convert uses.
     */
    private void doFollow(int user_id, int s_op, TextView tv_follow, FunListBean.ListBean item) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("s_op", s_op);
        requestFactory.do_follow(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (bean.isSuccess()) {
                    if (item.getIs_follow() != 0) {
                        item.setIs_follow(0);
                        if (mIsMine) {
                            tv_follow.setText(getString(R.string.back_fans));//回关
                        } else {
                            tv_follow.setText(getString(R.string.me_attention_has_no));//关注
                        }
                        tv_follow.setTextColor(getResources().getColor(R.color.color_ff2442));
                        tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_ff2442));
                    } else {
                        item.setIs_follow(1);
                        tv_follow.setText(getString(R.string.me_attention_has_don));//已关注
                        tv_follow.setTextColor(getResources().getColor(R.color.color_999999));
                        tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_cccccc));
                    }
                } else {
                    // When the server rejects the change, only its message is shown, and the row's
                    // state and button stay unchanged.
                    toast(bean.message);
                }

            }
        }, mContext, false));

    }

}
