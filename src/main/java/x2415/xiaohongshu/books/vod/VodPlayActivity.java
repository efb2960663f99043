/*
 * Plays one video note. init sets up the views and the player and starts two independent requests,
 * one for the video details and one for the ad list; either may answer first. getData fills in the
 * title and play count, then either starts playback or shows the SVIP entry when there is no
 * address. The lifecycle methods pass pause, resume and release on to the player. onResume fetches
 * the details again when BookApplication.isOpenSVip is set, which PlacePageActivity does after a
 * paid VIP order, and the entry is still shown.
 */
package x2415.xiaohongshu.books.vod;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;

import java.util.HashMap;

import x2415.xiaohongshu.books.BookApplication;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.adapter.SignInAdapter;
import x2415.xiaohongshu.books.bean.VodAdasBean;
import x2415.xiaohongshu.books.bean.VodExtendViewBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.view.TitleBar;
import x2415.xiaohongshu.books.vip.PlacePageActivity;

/**
 * Plays a video: vod_extend_view gives the title, play count and address. Without an address the video needs
 * SVIP: the open entry is shown, and the address is fetched again after coming back from opening it. Below is
 * an ad (play_down of vodAdsInfo).
 */
public class VodPlayActivity extends BaseSwipeActivity {

    private TitleBar titleBar;
    private IjkVideoView videoView;
    private TextView svipTv;
    private TextView playNumTv;
    private SignInAdapter adAdapter;

    public static void action(Context context, int noteId) {
        Intent intent = new Intent(context, VodPlayActivity.class);
        intent.putExtra("note_id", noteId);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_vod_play);
    }

    @Override
    protected void init() {
        titleBar = findViewById(R.id.title_bar);
        videoView = findViewById(R.id.vod_player);
        svipTv = findViewById(R.id.vod_svip_tv);
        playNumTv = findViewById(R.id.vod_play_num_tv);
        // Uses the Android MediaPlayer backend of IjkVideoView rather than its default one.
        videoView.setPlayerConfig(new PlayerConfig.Builder().usingAndroidMediaPlayer().build());
        svipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order page in VIP mode.
                PlacePageActivity.action(mContext, true);
            }
        });
        RecyclerView adsRlv = findViewById(R.id.vod_ads_rlv);
        adsRlv.setLayoutManager(new LinearLayoutManager(mContext));
        adAdapter = new SignInAdapter(mContext);
        adsRlv.setAdapter(adAdapter);
        getData();
        requestFactory.vodAdsInfo(new HashMap<String, Object>(), new ProgressObserver<>(new OnResponseListener<VodAdasBean>() {
            @Override
            public void onSuccess(VodAdasBean result) {
                // Only the play_down list from the ad response is shown here.
                adAdapter.setNewData(result.getPlay_down());
            }
        }, mContext, false));
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        // A missing extra sends note_id 0.
        map.put("note_id", getIntent().getIntExtra("note_id", 0));
        requestFactory.vod_extend_view(map, new ProgressObserver<>(new OnResponseListener<VodExtendViewBean>() {
            @Override
            public void onSuccess(VodExtendViewBean result) {
                titleBar.setTitleText(result.getNote_title());
                playNumTv.setText(getString(R.string.vod_play_num, result.getPlay_num()));
                // A null or empty address is treated as locked: the SVIP entry is shown and
                // nothing is played.
                if (TextUtils.isEmpty(result.getVod_url())) {
                    svipTv.setVisibility(View.VISIBLE);
                } else {
                    svipTv.setVisibility(View.GONE);
                    videoView.setUrl(result.getVod_url());
                    videoView.start();
                }
            }
        }, mContext, true));
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
        // Back from the open page with SVIP now opened: fetch the address again.
        if (BookApplication.isOpenSVip && svipTv.getVisibility() == View.VISIBLE) getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity goes away, after the pause in onPause.
        videoView.release();
    }
}
