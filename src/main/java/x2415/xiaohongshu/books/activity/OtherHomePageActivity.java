/*
 * Shows one user's profile and a paged two-column grid of their notes, both loaded in init from
 * the user_id extra. Profile data feeds the header once. is_follow and fans are kept as fields,
 * and showFollow redraws them after a profile load or a successful follow change. The page field
 * drives getNotes: 1 replaces the list, and each load-more request increments it before fetching
 * the next page. Like taps update the tapped note object and its cell in place without a refetch.
 */
package x2415.xiaohongshu.books.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.adapter.NoteAdapter;
import x2415.xiaohongshu.books.bean.MemberNoteList;
import x2415.xiaohongshu.books.bean.NoteListBean;
import x2415.xiaohongshu.books.bean.ResponseBean;
import x2415.xiaohongshu.books.bean.UserInfoData;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.popupWindow.CustomAlertDialog;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.SPUtils;
import x2415.xiaohongshu.books.view.BaseLoadMoreView;
import x2415.xiaohongshu.books.view.TitleBar;

/**
 * A user's home page: avatar, nickname, ID, bio, following and follower counts (tap the follower count to
 * see their followers), follow/unfollow (unfollow asks for confirmation first), and below that their notes
 * (two columns, the next page loads on scrolling to the bottom).
 */
public class OtherHomePageActivity extends BaseSwipeActivity {

    /**
     * Filled by OtherHomePageActivity_ViewBinding, which assigns these fields directly, so they
     * must stay accessible from that class's package.
     */
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.user_avatar_iv)
    ImageView user_avatar_iv;
    @BindView(R.id.user_name_tv)
    TextView user_name_tv;
    @BindView(R.id.user_id_tv)
    TextView user_id_tv;
    @BindView(R.id.user_intro_tv)
    TextView user_intro_tv;
    @BindView(R.id.user_follows_tv)
    TextView user_follows_tv;
    @BindView(R.id.user_fans_tv)
    TextView user_fans_tv;
    @BindView(R.id.user_follow_tv)
    TextView user_follow_tv;
    @BindView(R.id.user_note_rlv)
    RecyclerView recyclerView;

    /**
     * Read from the intent in init; it is 0 when the extra is missing.
     */
    private int user_id;
    /**
     * 0 means not following; any other value is drawn as following by showFollow.
     */
    private int is_follow;
    /**
     * Follower count held locally so follow and unfollow can adjust it by one without reloading
     * the profile.
     */
    private int fans;
    /**
     * One-based note page; 1 tells getNotes to replace the list rather than append.
     */
    private int page = 1;
    private NoteAdapter adapter;

    /**
     * Also opened from a non-Activity Context (e.g. the comment list uses BookApplication), which needs a new
     * task.
     */
    public static void action(Context context, int user_id) {
        Intent intent = new Intent(context, OtherHomePageActivity.class);
        intent.putExtra("user_id", user_id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_other_home_page);
    }

    @Override
    protected void init() {
        user_id = getIntent().getIntExtra("user_id", 0);
        // The user's own page does not show the follow button.
        user_follow_tv.setVisibility(isMine() ? View.GONE : View.VISIBLE);
        // The adapter must exist before getNotes, because its success callback writes into the
        // adapter.
        initRecyclerView();
        getUserInfo();
        getNotes();
    }

    private boolean isMine() {
        // Compares against the stored login id, with 0 when none is stored. A missing extra and a
        // missing login both give 0, so that case counts as mine and hides the follow button.
        return user_id == (int) SPUtils.get("user_id", 0);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new NoteAdapter(mContext, NoteAdapter.TYPE_NO_AUTHOR);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NoteListBean.ListBean item = (NoteListBean.ListBean) adapter.getItem(position);
                // A tap on the like area toggles the like in place; any other child tap opens the
                // note. Type 2 goes to VerticalVideoActivity with fixed extra arguments, and
                // everything else goes to NoteBrowsingActivity.
                if (view.getId() == R.id.iv_like_ll) {
                    doLike(item, view);
                } else if (item.getNote_type() == 2) {
                    VerticalVideoActivity.action(mContext, item.getNote_id(), "home_discover", -1, "");
                } else {
                    NoteBrowsingActivity.action(mContext, item.getNote_id());
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request, so getNotes sends the next page number;
                // for example, page 1 becomes 2.
                page++;
                getNotes();
            }
        }, recyclerView);
        adapter.setLoadMoreView(new BaseLoadMoreView());
        recyclerView.setAdapter(adapter);
    }

    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        requestFactory.member_user_info(map, new ProgressObserver<>(new OnResponseListener<UserInfoData>() {
            @Override
            public void onSuccess(UserInfoData data) {
                UserInfoData.UserInfoBean info = data.getUser_info();
                title_bar.setTitleText(info.getUser_name());
                user_name_tv.setText(info.getUser_name());
                user_id_tv.setText("ID:" + info.getUser_id());
                // An empty bio shows the user_no_intro text instead of a blank line.
                user_intro_tv.setText(TextUtils.isEmpty(info.getUser_intro()) ? getString(R.string.user_no_intro) : info.getUser_intro());
                user_follows_tv.setText(getString(R.string.user_follows, info.getUser_follows()));
                // The avatar loads only for a non-empty URL and is circle-cropped; otherwise the
                // image view keeps whatever the layout shows.
                if (!TextUtils.isEmpty(info.getUser_head_img())) {
                    Glide.with(mContext).load(new GlideUrl(info.getUser_head_img())).apply(RequestOptions.circleCropTransform()).into(user_avatar_iv);
                }
                // Follower count and follow state come from the profile, and showFollow draws them
                // both.
                fans = info.getUser_funs();
                is_follow = info.getIs_follow();
                showFollow();
            }
        }, mContext, true));
    }

    private void showFollow() {
        // Every change to fans or is_follow must be followed by this call, because this method is
        // the only place they reach the screen.
        user_fans_tv.setText(getString(R.string.user_fans, fans));
        // Not following shows the red "follow" style; following shows the grey "followed" style.
        if (is_follow == 0) {
            user_follow_tv.setText(getString(R.string.me_attention_has_no));
            user_follow_tv.setTextColor(getResources().getColor(R.color.color_ff2442));
            user_follow_tv.setBackgroundResource(R.drawable.shape_13_05_ff2442);
        } else {
            user_follow_tv.setText(getString(R.string.me_attention_has_don));
            user_follow_tv.setTextColor(getResources().getColor(R.color.color_999999));
            user_follow_tv.setBackgroundResource(R.drawable.shape_13_05_cccccc);
        }
    }

    private void getNotes() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("page", page);
        requestFactory.member_note_list(map, new ProgressObserver<>(new OnResponseListener<MemberNoteList>() {
            @Override
            public void onSuccess(MemberNoteList bean) {
                // Page 1 replaces the grid. Later pages first end the current load-more, then
                // append. A null or empty page calls loadMoreEnd(false), which stops further
                // load-more requests while keeping the end footer visible.
                if (page == 1) {
                    adapter.setNewData(bean.getList());
                } else {
                    adapter.loadMoreComplete();
                    if (bean.getList() != null && bean.getList().size() != 0) {
                        adapter.addData(bean.getList());
                    } else {
                        adapter.loadMoreEnd(false);
                    }
                }
            }
        }, mContext, false));
    }

    @OnClick({R.id.user_follow_tv, R.id.user_fans_tv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.user_fans_tv:
                MyFansActivity.action(mContext, isMine(), user_id);
                break;
            case R.id.user_follow_tv:
                // Following needs no confirmation. Unfollowing waits for the dialog's positive
                // button, and the negative button leaves the state as it is.
                if (is_follow == 0) {
                    doFollow(1);
                } else {
                    new CustomAlertDialog(mContext).builder()
                            .setTitle("")
                            .setMsg(getString(R.string.me_attention_sure_gone))
                            .setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doFollow(-1);
                                }
                            })
                            .setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .show();
                }
                break;
        }
    }

    /**
     * @param s_op 1 follow, -1 unfollow
     */
    private void doFollow(final int s_op) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("s_op", s_op);
        requestFactory.do_follow(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (bean.isSuccess()) {
                    // The state follows s_op: 1 makes is_follow 1, and -1 makes it 0. fans moves
                    // by s_op, so 10 becomes 11 on follow and goes back to 10 on unfollow. If the
                    // server reports failure, only a toast shows and neither field changes.
                    is_follow = s_op == 1 ? 1 : 0;
                    fans += s_op;
                    showFollow();
                } else {
                    toast(bean.message);
                }
            }
        }, mContext, false));
    }

    private void doLike(final NoteListBean.ListBean item, final View like_ll) {
        // The current like state picks the operation: is_like 0 sends 1 (like), and anything else
        // sends -1 (unlike).
        final int s_op = item.getIs_like() == 0 ? 1 : -1;
        HashMap<String, Object> map = new HashMap<>();
        map.put("note_id", item.getNote_id());
        map.put("s_op", s_op);
        requestFactory.do_like(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (bean.isSuccess()) {
                    item.setIs_like(s_op == 1 ? 1 : 0);
                    item.setLike_count(item.getLike_count() + s_op);
                    // like_ll is the tapped child view of the cell, so its icon and count are
                    // updated directly, without notifying the adapter. A like on 99 stores 100 and
                    // shows AppUtils.formatCount(100).
                    like_ll.findViewById(R.id.iv_like).setSelected(s_op == 1);
                    ((TextView) like_ll.findViewById(R.id.tv_like_num)).setText(AppUtils.formatCount(item.getLike_count()));
                } else {
                    toast(bean.message);
                }
            }
        }, mContext, false));
    }
}
