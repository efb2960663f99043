/*
 * Runs the 「我」 tab: onCreateView routes seven rows to onClick, and every time BaseFragment reports
 * the tab visible, mine_user_info is fetched, cached and drawn as the name, follow and follower
 * counts and, when present, a circular avatar. onClick reads the logged-in user id stored under
 * "user_id" (0 when absent) and opens the screen for the tapped row. The albums row instead
 * fetches the user's album list and shows it in a dialog whose extra last entry creates a new
 * album.
 */
package x2415.xiaohongshu.books.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.AddCollectAlbumActivity;
import x2415.xiaohongshu.books.activity.MyFansActivity;
import x2415.xiaohongshu.books.activity.OtherHomePageActivity;
import x2415.xiaohongshu.books.bean.NoteAlbumBean;
import x2415.xiaohongshu.books.bean.NoteUserAlbumList;
import x2415.xiaohongshu.books.bean.UserInfoData;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.release.ReleaseSelectActivity;
import x2415.xiaohongshu.books.set.SettingActivity;
import x2415.xiaohongshu.books.utils.ACache;
import x2415.xiaohongshu.books.utils.SPUtils;
import x2415.xiaohongshu.books.vip.PlacePageActivity;
import x2415.xiaohongshu.books.withdraw.WalletActivity;

/**
 * Me (the 「我」 tab of the home screen): avatar, nickname, following and follower counts (mine_user_info,
 * refreshed every time it is shown and cached as "userInfoData"); tapping the avatar row opens the user's own
 * home page. Below are my followers, wallet, membership, publish note, my albums and settings.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Every id here gets this fragment as its click listener; a row added to the layout needs its
     * id here and a case in onClick.
     */
    private static final int[] ROWS = {R.id.mine_user_ll, R.id.mine_fans_tv, R.id.mine_wallet_tv, R.id.mine_vip_tv, R.id.mine_release_tv, R.id.mine_album_tv, R.id.mine_setting_tv};
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        for (int id : ROWS) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            requestFactory.mine_user_info(new HashMap<String, Object>(), new ProgressObserver<>(new OnResponseListener<UserInfoData>() {
                @Override
                public void onSuccess(UserInfoData data) {
                    // The cache is rewritten on every successful fetch, so it is replaced each
                    // time the tab is shown.
                    ACache.get(mContext).put("userInfoData", data);
                    UserInfoData.UserInfoBean info = data.getUser_info();
                    ((TextView) view.findViewById(R.id.mine_name_tv)).setText(info.getUser_name());
                    ((TextView) view.findViewById(R.id.mine_count_tv)).setText(getString(R.string.mine_counts, info.getUser_follows(), info.getUser_funs()));
                    // With no avatar URL no load is started, and the image view keeps whatever it
                    // showed before.
                    if (!TextUtils.isEmpty(info.getUser_head_img())) {
                        Glide.with(mContext).load(new GlideUrl(info.getUser_head_img())).apply(RequestOptions.circleCropTransform())
                                .into((ImageView) view.findViewById(R.id.mine_avatar_iv));
                    }
                }
            }, mContext, false));
        }
    }

    @Override
    public void onClick(View v) {
        // Read on each click, so a changed login is picked up; the stored value is cast to int and
        // defaults to 0.
        int user_id = (int) SPUtils.get("user_id", 0);
        switch (v.getId()) {
            case R.id.mine_user_ll:
                // The avatar row opens the same home page screen used for other users, passing the
                // user's own id.
                OtherHomePageActivity.action(mContext, user_id);
                break;
            case R.id.mine_fans_tv:
                // true: own followers (no user_id is sent; the logged-in user is used)
                MyFansActivity.action(mContext, true, user_id);
                break;
            case R.id.mine_wallet_tv:
                WalletActivity.action(mContext);
                break;
            case R.id.mine_vip_tv:
                PlacePageActivity.action(mContext, true);
                break;
            case R.id.mine_release_tv:
                ReleaseSelectActivity.action(mContext, 9, false, 0);
                break;
            case R.id.mine_album_tv:
                albums();
                break;
            case R.id.mine_setting_tv:
                SettingActivity.action(mContext);
                break;
        }
    }

    /**
     * My albums: pick one to edit or delete, or create a new one.
     */
    private void albums() {
        requestFactory.note_user_album_list(new HashMap<String, Object>(), new ProgressObserver<>(new OnResponseListener<NoteUserAlbumList>() {
            @Override
            public void onSuccess(NoteUserAlbumList data) {
                List<NoteUserAlbumList.ListBean> list = data.getList();
                // One slot more than the albums: existing names first and the new-album label
                // last, so with 2 albums names has 3 entries and index 2 means create.
                String[] names = new String[list.size() + 1];
                for (int i = 0; i < list.size(); i++) {
                    names[i] = list.get(i).getName();
                }
                names[list.size()] = getString(R.string.album_new);
                new AlertDialog.Builder(mContext).setTitle(R.string.mine_album).setItems(names, (dialog, which) -> {
                    Gson gson = new Gson();
                    // The last index passes null; any other index converts the chosen ListBean to
                    // a NoteAlbumBean by writing it to JSON and reading it back, which copies the
                    // fields whose JSON names match.
                    AddCollectAlbumActivity.action(mContext, which == list.size() ? null
                            : gson.fromJson(gson.toJson(list.get(which)), NoteAlbumBean.class));
                }).show();
            }
        }, mContext, false));
    }
}
