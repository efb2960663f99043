/*
 * Shows one note, either a paged image gallery (type 1) or a looping audio track (type 3), with
 * its author, text, counters, ads and paged comments, and handles likes, collects, follows,
 * comments, shares, reports, unlocks and downloads. init reads note_id and registers with
 * EventBus, and getData(int) fetches the note. initViewData then fills the views, builds the pager
 * or starts the MediaPlayer, and requests comments, albums and possibly a separate ad. Most
 * actions call NoteModel or FeedbackModel, whose results return as tagged EventMessage posts.
 * noteEvent handles these on the main thread and flips isLike, isCollect, isFollow and mIsFree.
 * mIsFree gates unlock prompts, the audio preview, seeking and downloads.
 */
package x2415.xiaohongshu.books.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pb.Tcp;

import x2415.xiaohongshu.books.BookApplication;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.adapter.ChildCommentAdapter;
import x2415.xiaohongshu.books.adapter.ChildLoadMoreAdapter;
import x2415.xiaohongshu.books.adapter.ParentCommentAdapter;
import x2415.xiaohongshu.books.baseBottomSheetFrag.AddFansGroupFragment;
import x2415.xiaohongshu.books.baseBottomSheetFrag.BottomSheetBar;
import x2415.xiaohongshu.books.baseBottomSheetFrag.ShareChartBottomFragment;
import x2415.xiaohongshu.books.bean.AtBean;
import x2415.xiaohongshu.books.bean.CommentBean;
import x2415.xiaohongshu.books.bean.DislikeReasonListBean;
import x2415.xiaohongshu.books.bean.FbReasonList;
import x2415.xiaohongshu.books.bean.NoteAdBean;
import x2415.xiaohongshu.books.bean.NoteCheckBean;
import x2415.xiaohongshu.books.bean.NoteDetailBean;
import x2415.xiaohongshu.books.bean.NoteReleaseData;
import x2415.xiaohongshu.books.bean.NoteUserAlbumList;
import x2415.xiaohongshu.books.bean.UserInfoData;
import x2415.xiaohongshu.books.bean.WalletInfoBean;
import x2415.xiaohongshu.books.bean.WalletInfoData;
import x2415.xiaohongshu.books.bean.appDomainBean;
import x2415.xiaohongshu.books.fragment.BigImgViewFragment;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.http.RequestFactory;
import x2415.xiaohongshu.books.model.FeedbackModel;
import x2415.xiaohongshu.books.model.NoteModel;
import x2415.xiaohongshu.books.popupWindow.CollectSuccessPouWin;
import x2415.xiaohongshu.books.popupWindow.CreateAlbumPouWin;
import x2415.xiaohongshu.books.popupWindow.CustomAlertDialog;
import x2415.xiaohongshu.books.popupWindow.DislikePouWin;
import x2415.xiaohongshu.books.popupWindow.GuidePouWin;
import x2415.xiaohongshu.books.popupWindow.ReportNotesPouWin;
import x2415.xiaohongshu.books.popupWindow.SelectAlbumPouWin;
import x2415.xiaohongshu.books.popupWindow.SharePouWin;
import x2415.xiaohongshu.books.popupWindow.ShareUserPouWin;
import x2415.xiaohongshu.books.utils.ACache;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.BitmapUtils;
import x2415.xiaohongshu.books.utils.DialogUtils;
import x2415.xiaohongshu.books.utils.EventMessage;
import x2415.xiaohongshu.books.utils.FileUtil;
import x2415.xiaohongshu.books.utils.InfiniteCirclePageIndicator;
import x2415.xiaohongshu.books.utils.RxTimerUtil;
import x2415.xiaohongshu.books.utils.SPUtils;
import x2415.xiaohongshu.books.utils.TextRichUtil;
import x2415.xiaohongshu.books.utils.TimeUtils;
import x2415.xiaohongshu.books.view.KeyboardChangeListener;
import x2415.xiaohongshu.books.view.NoExceptionViewPager;
import x2415.xiaohongshu.books.view.RichEditText;
import x2415.xiaohongshu.books.view.SeekBarAndText;
import x2415.xiaohongshu.books.view.toast.Toaster;
import x2415.xiaohongshu.books.vip.PlacePageActivity;

//圖文、音頻筆記瀏覽
public class NoteBrowsingActivity extends BaseSwipeActivity
{
    /**
     * Empty-state view: shown when the first comment page has no comments, hidden when a page
     * brings comments or a new comment is posted.
     */
    @BindView(R.id.cl_empty)
    ConstraintLayout cl_empty;
    /**
     * Holds one BigImgViewFragment per entry of imgUrls; initViewPager fills it, and only for
     * image notes (type 1).
     */
    @BindView(R.id.note_vp)
    NoExceptionViewPager viewPager;
    /**
     * initViewData shows this container for note type 1 and audio_note_rl for type 3, hiding the
     * other one.
     */
    @BindView(R.id.img_note_ll)
    LinearLayout img_note_ll;
    @BindView(R.id.audio_note_rl)
    RelativeLayout audio_note_rl;

    /**
     * Shows the page as "current/total", for example "3/5" on the third of five images;
     * refreshIndicator sets it and hides it again three seconds later.
     */
    @BindView(R.id.page_tv)
    TextView page_tv;
    @BindView(R.id.indicator)
    InfiniteCirclePageIndicator indicator;
    /**
     * Unlock prompt for image notes; visible only while the note is locked (mIsFree false) and a
     * page other than the first is selected.
     */
    @BindView(R.id.unlock_note_iv_tv)
    TextView unlock_note_iv_tv;

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_vip_icon)
    ImageView iv_vip_icon;
    /**
     * Follow toggle for the author; hidden when the cached user is the author, otherwise its text
     * and colors follow isFollow.
     */
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.note_title_tv)
    TextView note_title_tv;
    @BindView(R.id.note_content_tv)
    TextView note_content_tv;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_tag_ll)
    LinearLayout tv_tag_ll;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    /**
     * Shown when a comment response carries no list at all, as opposed to an empty one.
     */
    @BindView(R.id.end_tv)
    TextView end_tv;
    /**
     * Avatar of the signed-in user from the cached userInfoData, loaded once in init.
     */
    @BindView(R.id.iv_avatar2)
    ImageView iv_avatar2;
    @BindView(R.id.like_iv)
    ImageView like_iv;
    @BindView(R.id.like_tv)
    TextView like_tv;
    @BindView(R.id.collect_tv)
    TextView collect_tv;
    @BindView(R.id.comment_tv)
    TextView comment_tv;
    @BindView(R.id.collect_iv)
    ImageView collect_iv;
    @BindView(R.id.ne_sv)
    NestedScrollView nestedScrollView;
    @BindView(R.id.detail_page_lv_comment_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    /**
     * Plays the like animation on a double tap of the audio cover or on a "note_is_good" event,
     * and is hidden again when the animation ends.
     */
    @BindView(R.id.lottie_likeanim)
    LottieAnimationView lottieLikeanim;
    //音頻
    @BindView(R.id.audio_bg_iv)
    ImageView audio_bg_iv;
    @BindView(R.id.audio_play_iv)
    ImageView audio_play_iv;
    /**
     * Custom seek bar that draws tv_curr_Time through its SongTimeCallBack; the user can drag it
     * only after setTouch(true), which happens once the note is free.
     */
    @BindView(R.id.audio_seekBar)
    SeekBarAndText audio_seekBar;
    /**
     * Unlock prompt for audio notes; shown when the locked preview pauses, hidden once the note
     * becomes free.
     */
    @BindView(R.id.unlock_audio_tv)
    TextView unlock_audio_tv;
    /**
     * Rows for an ad bundled in the note detail (advert_has == 1), one for image notes and one for
     * audio notes; tapping either calls adClick with the note's own ad fields.
     */
    @BindView(R.id.img_ad_ll)
    LinearLayout img_ad_ll;
    @BindView(R.id.audio_ad_ll)
    LinearLayout audio_ad_ll;
    /**
     * Separate ad filled by getAd, which is requested only when the note detail carries no bundled
     * ad.
     */
    @BindView(R.id.iv_note_ad)
    ImageView ivNoteAd;
    @BindView(R.id.advert_partner_ll)
    LinearLayout advert_partner_ll;
    @BindView(R.id.advert_partner_tv)
    TextView advert_partner_tv;
    @BindView(R.id.tv_ad_img)
    TextView tvAdImg;
    @BindView(R.id.tv_ad_audio)
    TextView tvAdAudio;
    /**
     * Current "position/duration" text drawn on the seek bar; setProgress also compares it with
     * fixed preview times to pause locked audio.
     */
    String tv_curr_Time="";

    /**
     * Double-tap state for the audio cover: the number of taps in the current burst and the time
     * of the last tap in milliseconds.
     */
    private int clickCount=0;
    private long lastTime=0L;

    /**
     * True after initViewData handled an audio note; the unlock events use it to choose between
     * the audio views and the image views.
     */
    private boolean isAudio=false;

    private UserInfoData userInfoData;
    private WalletInfoData walletInfoData;

    /**
     * Rebuilt by initViewPager on each load; the pager adapter reads it by position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Image entries of the current note, cleared and refilled on each load; each fragment receives
     * the whole list, and getMaxImgHeight and downloadPhoto index into it.
     */
    private List<NoteDetailBean.NoteImageListBean> imgUrls = new ArrayList<>();

    private NoteModel noteModel;

    private FeedbackModel feedbackModel;
    /**
     * isLike, isCollect and isFollow mirror the note's state; the matching success events in
     * noteEvent flip them, not the clicks.
     */
    private boolean isLike = false;
    private boolean isFollow = false;
    private boolean isCollect = false;
    /**
     * Counts captured at click time; the success event shows the captured value plus or minus one.
     * With 10 likes and no like yet, a tap stores 10, and the event then shows and saves 11.
     */
    private int like_num = 0;
    private int collect_num = 0;

    /**
     * True when the note costs no coins, was bought, or belongs to the current user; a 30-coin
     * note by another user that was not bought gives false.
     */
    private boolean mIsFree = true;


    private NoteDetailBean noteDetailBean;
    /**
     * Note to show, taken from the "note_id" Intent extra; 0 makes getData(int) finish the
     * activity.
     */
    private int note_id = 0;

    /**
     * Current user's albums, replaced on each "note_user_album_list_success"; its size picks the
     * collect flow in collectClick and is passed to the success popup.
     */
    private List<NoteUserAlbumList.ListBean> noteUserAlbumList = new ArrayList<>();
    private SelectAlbumPouWin selectAlbumPouWin;
    private CreateAlbumPouWin albumPouWin;
    /**
     * Album name shown in the collect success popup, set by whichever collect path ran last.
     */
    private String album_name = "";

    private CollectSuccessPouWin collectSuccessPouWin;
    private ShareUserPouWin shareUserPouWin;

    private List<AtBean> at_user_ids = new ArrayList<>();
    /**
     * Passed to CollectSuccessPouWin; set to true when a collect creates a new album.
     */
    private boolean is_add = false;

    /**
     * Drives the auto-dismiss of the collect success popup; cancelled and nulled in onDestroy,
     * after which the null check skips starting a timer.
     */
    private RxTimerUtil rxTimerUtil;

    private boolean isOneself = false;

    private SharePouWin sharePouWin;

    /**
     * Dislike and report reason lists, cached after the first fetch so later taps open the popups
     * without a new request.
     */
    private DislikeReasonListBean dislikeReasonListBean;
    private FbReasonList fbReasonList;
    private DislikePouWin dislikePouWin;
    private ReportNotesPouWin reportNotesPouWin;

    private KeyboardChangeListener mKeyboardChangeListener;


    private BottomSheetBar mBottomSheetBar;

    private AddFansGroupFragment addFansGroupFragment;

    private GuidePouWin guidePouWin;


    /**
     * Bitmap transforms that center-crop with 3dp or 8dp rounded corners; multiLeft2 is used for
     * the ad image and the audio cover.
     */
    public MultiTransformation<Bitmap> multiLeft;
    public MultiTransformation<Bitmap> multiLeft2;
    /**
     * True while the user drags the seek bar, so setProgress does not overwrite the dragged
     * position.
     */
    private boolean isDragging;
    /**
     * Created by the first startPlay and reset for reuse by later calls; released and nulled in
     * onDestroy.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Starts this screen for a note id; pass a non-zero id, because getData(int) finishes the
     * activity on 0.
     */
    public static void action(Context mContext, int note_id)
    {
        Intent intent = new Intent(mContext, NoteBrowsingActivity.class);
        intent.putExtra("note_id", note_id);
        mContext.startActivity(intent);
    }

    @Override
    protected void bindLayout()
    {
        setContentView(R.layout.activity_note_browsing);
    }


    /**
     * Builds the image transforms, reads note_id, loads the cached user (id and avatar) and the
     * cached wallet, and requests the wallet when none is cached. It then registers with EventBus
     * before requesting the note, so that results posted during the load reach noteEvent, and
     * finally wires the comment sheet.
     */
    @Override
    protected void init()
    {
        multiLeft = new MultiTransformation<>(new CenterCrop(),new RoundedCornersTransformation(AppUtils.dip2px(mContext,3),0, RoundedCornersTransformation.CornerType.ALL));
        multiLeft2 = new MultiTransformation<>(new CenterCrop(),new RoundedCornersTransformation(AppUtils.dip2px(mContext,8),0, RoundedCornersTransformation.CornerType.ALL));

        note_id = getIntent().getIntExtra("note_id", 0);
        noteModel = new NoteModel();
        feedbackModel = new FeedbackModel();

        userInfoData = (UserInfoData) ACache.get(mContext).getAsObject("userInfoData");
        // Without a cached user, user_id_ stays 0, so the owner checks in initViewData compare the
        // author id with 0.
        if (userInfoData != null && userInfoData.getUser_info() != null)
        {
            user_id_ = userInfoData.getUser_info().getUser_id();
            try
            {
                // GlideUrl throws IllegalArgumentException for a null or empty URL; the catch then
                // leaves the avatar unloaded instead of ending the screen.
                if (mContext != null)
                    Glide.with(mContext).load(new GlideUrl(userInfoData.getUser_info().getUser_head_img())).apply(RequestOptions.circleCropTransform()).apply(AppUtils.loadingRequestOptions()).into(iv_avatar2);
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
        }

        walletInfoData = (WalletInfoData) ACache.get(mContext).getAsObject("user_wallet");
        if (walletInfoData == null)
        {
            noteModel.getWalletData(mContext);
        }
        rxTimerUtil = new RxTimerUtil();
        EventBus.getDefault().register(this);

        getData(note_id);

        initBottomSheetBar();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // While BookApplication.isOpenSVip is true, every resume requests the note again and
        // reruns initViewData, which refills the views, rebuilds the pager or restarts the audio,
        // and reloads comments.
        if (BookApplication.isOpenSVip)
            getData(note_id);
    }


    /**
     * Requests a standalone ad for the note; noteAdBean is stored only when advert_has is 1, so
     * the iv_note_ad click does nothing otherwise.
     */
    private void getAd(int noteId, int noteType)
    {
        HashMap<String, Object> map = new HashMap<>();
        map.put("note_id", noteId);
        map.put("note_type", noteType);
        requestFactory.get_view_ad(map, new ProgressObserver<>(new OnResponseListener<NoteAdBean>()
        {
            @Override
            public void onSuccess(NoteAdBean bean)
            {
                if (bean != null)
                {
                    if (bean.getAdvert_has() == 1)
                    {
                        noteAdBean = bean;
                        ivNoteAd.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = ivNoteAd.getLayoutParams();
                        // The ad spans the screen minus 30dp with a 750:273 aspect; a 1050 px wide
                        // slot gets 1050 * 273 / 750 = 382 px after integer division.
                        layoutParams.width = AppUtils.getDisplayWidth() - AppUtils.dip2px(30);
                        layoutParams.height = layoutParams.width * 273 / 750;
                        ivNoteAd.setLayoutParams(layoutParams);
                        try
                        {
                            if (mContext != null)
                                Glide.with(mContext).load(new GlideUrl(noteAdBean.getAdvert_image())).apply(RequestOptions.bitmapTransform(multiLeft2)).apply(AppUtils.loadingRequestOptions()).into(ivNoteAd);
                        }
                        catch (IllegalArgumentException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, mContext, true));
    }

    /**
     * Creates the comment input sheet and the keyboard listener, and connects the sheet's commit,
     * content and delete actions to this activity's reply state.
     */
    private void initBottomSheetBar()
    {
        mBottomSheetBar = BottomSheetBar.delegation(this);
        mKeyboardChangeListener = KeyboardChangeListener.create(mContext);
        mKeyboardChangeListener.setKeyboardListener(new KeyboardChangeListener.KeyboardListener()
        {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight)
            {
                // When the keyboard closes, the sheet is dismissed unless isFace() is true or
                // mentions are pending; an open album creation popup is dismissed too.
                if (!isShow && mBottomSheetBar != null && !mBottomSheetBar.isFace() && at_user_ids.size() == 0)
                {
                    at_user_ids.clear();
                    mBottomSheetBar.dismiss();
                }
                if (!isShow && albumPouWin != null)
                {
                    albumPouWin.dismiss();
                }
            }
        });

        mBottomSheetBar.getBtnCommit().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Empty text sends nothing. flag 1 posts a top-level comment with parent 0; any
                // other flag sends a reply using comment_id, parent_reply_id and
                // parent_reply_user_id, which the comment row taps set just before showing the
                // sheet.
                String commentText = mBottomSheetBar.getCommentText();
                if (TextUtils.isEmpty(commentText))
                {
                    return;
                }
                if (flag == 1)
                {
                    noteModel.note_do_comment(mContext, note_id, 0, commentText, at_user_ids);
                }
                else
                {
                    noteModel.note_do_comment_reply(mContext, note_id, comment_id, parent_reply_id, parent_reply_user_id, commentText, at_user_ids);
                }
            }
        });

        mBottomSheetBar.getIvContentComment().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ContentCommentActivity.action(mContext);
            }
        });

        mBottomSheetBar.getmEditText().setmOnDeleListener(new RichEditText.OnDeleListener()
        {
            @Override
            public void onDelete(String text, int start, int end)
            {
                // Once the input is empty the deletion is ignored; otherwise the deleted text is
                // checked against the mention list.
                if (TextUtils.isEmpty(mBottomSheetBar.getCommentText()))
                    return;
                changeAtUserList(text);
            }
        });
    }

    // 刪除@文本時移除對應的@用戶
    private void changeAtUserList(String input)
    {
        // Removes only the first mention whose "@" plus name equals the deleted text exactly; with
        // two mentions of the same name, one of them stays.
        if (at_user_ids == null || at_user_ids.size() == 0)
            return;
        for (int i = 0; i < at_user_ids.size(); i++)
        {
            String output = "@" + at_user_ids.get(i).getUser_name();
            if (input.equals(output))
            {
                at_user_ids.remove(i);
                return;
            }
        }
    }

    public boolean ismIsFree()
    {
        return mIsFree;
    }

    /**
     * Row adapters for parent comments, replies and load-more rows; initRecyclerView creates new
     * ones on each note load.
     */
    ChildCommentAdapter childCommentAdapter;
    ChildLoadMoreAdapter childLoadMoreAdapter;
    ParentCommentAdapter parentCommentAdapter;

    /**
     * Fills every view from noteDetailBean, which must be set; getData(int) calls it after each
     * successful load. It ends by resetting and requesting the comment list, reloading the albums
     * and, when the note has no bundled ad, asking for a separate one.
     */
    private void initViewData()
    {
        // The share-chart and fan-group sheets are rebuilt for each note, so they carry the
        // current note and author.
        shareChartBottomFragment = new ShareChartBottomFragment(noteDetailBean, 0);
        addFansGroupFragment = new AddFansGroupFragment(mContext, noteDetailBean.getUser_id(), noteDetailBean.getUser_head_img());

        if (user_id_ == noteDetailBean.getUser_id())
        {
            isOneself = true;
            iv_share.setImageResource(R.drawable.ic_content_more2);
        }
        else
        {
            isOneself = false;
            iv_share.setImageResource(R.drawable.ic_content_more2);
        }
        imgUrls.clear();
        if (noteDetailBean.getNote_image_list() != null)
        {
            imgUrls.addAll(noteDetailBean.getNote_image_list());
        }
        // Free if any of these holds: zero coin price, already bought, or own note. A 20-coin note
        // by another user with is_buy 0 gives false, which locks pages after the first, the audio
        // past the preview, and downloads.
        if (noteDetailBean.getNote_coin() == 0 || noteDetailBean.getIs_buy() == 1 || user_id_ == noteDetailBean.getUser_id())
        {
            mIsFree = true;
        }
        else
        {
            mIsFree = false;
        }
        // Made visible first; the type 1 branch then decides, and for other note types it stays
        // visible.
        unlock_note_iv_tv.setVisibility(View.VISIBLE);
        if (noteDetailBean.getNote_type() == 1)
        {
            img_note_ll.setVisibility(View.VISIBLE);
            audio_note_rl.setVisibility(View.GONE);
            initViewPager();
            // The prompt shows only when the note is locked and the page is not the first, the
            // same rule as the indicator callback in initViewPager.
            if (!mIsFree && mCurrentItem != 0)
                unlock_note_iv_tv.setVisibility(View.VISIBLE);
            else
                unlock_note_iv_tv.setVisibility(View.GONE);
            isAudio=false;
            // A bundled ad shows its title when it is not empty and an "@partner" line only when a
            // partner is named; without a bundled ad both rows are hidden.
            if (noteDetailBean.getAdvert_has() == 1)
            {
                img_ad_ll.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(noteDetailBean.getAdvert_title()))
                    tvAdImg.setText(noteDetailBean.getAdvert_title());
                if (!TextUtils.isEmpty(noteDetailBean.getAdvert_partner()))
                {
                    advert_partner_ll.setVisibility(View.VISIBLE);
                    advert_partner_tv.setText("@" + noteDetailBean.getAdvert_partner());
                }
                else
                {
                    advert_partner_ll.setVisibility(View.GONE);
                }
            }
            else
            {
                advert_partner_ll.setVisibility(View.GONE);
                img_ad_ll.setVisibility(View.GONE);
            }
        }
        else if (noteDetailBean.getNote_type() == 3)
        {
            // For audio, nothing is touched once the host is destroyed or finishing; this returns
            // from initViewData, so the author, counters and comments below are skipped too.
            if (mContext == null || mContext.isDestroyed() || mContext.isFinishing())
            {
                return;
            }
            isAudio=true;
            img_note_ll.setVisibility(View.GONE);
            audio_note_rl.setVisibility(View.VISIBLE);
            audio_seekBar.invalidate();
            try
            {
                if (mContext != null)
                    Glide.with(mContext).load(new GlideUrl(noteDetailBean.getNote_cover())).apply(RequestOptions.bitmapTransform(multiLeft2)).apply(AppUtils.loadingRequestOptions()).into(audio_bg_iv);
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }

            // Double-tap check, traced: the first tap comes over 1000 ms after lastTime (0 at
            // start), so clickCount becomes 1. A second tap 400 ms later makes it 2 with times
            // under 1000, which runs showIsGood and resets the count. A second tap 1500 ms later
            // sets the count back to 1 instead.
            audio_bg_iv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    long currentTime=System.currentTimeMillis();
                    long times=currentTime-lastTime;
                    clickCount++;
                    if (times>1000){
                        clickCount=1;
                    }
                    if (clickCount==2)
                    {
                        if (times<1000L)
                        {
                            showIsGood();
                        }
                        clickCount=0;
                    }
                    lastTime=currentTime;
                }
            });
            // Playback starts whether or not the note is free; setProgress pauses a locked note at
            // the preview point.
            startPlay();
            // Only a free note lets the user drag the seek bar; for a locked one the unlock
            // prompt's visibility is left as it is.
            if (mIsFree)
            {
                audio_seekBar.setTouch(true);
                unlock_audio_tv.setVisibility(View.GONE);
            }
            else
            {
                audio_seekBar.setTouch(false);
            }
            if (noteDetailBean.getAdvert_has() == 1)
            {
                audio_ad_ll.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(noteDetailBean.getAdvert_title()))
                    tvAdAudio.setText(noteDetailBean.getAdvert_title());
                if (!TextUtils.isEmpty(noteDetailBean.getAdvert_partner()))
                {
                    advert_partner_ll.setVisibility(View.VISIBLE);
                    advert_partner_tv.setText("@" + noteDetailBean.getAdvert_partner());
                }
                else
                {
                    advert_partner_ll.setVisibility(View.GONE);
                }
            }
            else
            {
                advert_partner_ll.setVisibility(View.GONE);
                audio_ad_ll.setVisibility(View.GONE);
            }
        }


        try
        {
            if (mContext != null && !TextUtils.isEmpty(noteDetailBean.getUser_head_img()))
                Glide
                        .with(mContext)
                        .load(new GlideUrl(noteDetailBean.getUser_head_img()))
                        .apply(RequestOptions.circleCropTransform())
                        .apply(AppUtils.loadingRequestOptions())
                        .into(iv_avatar);
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }


        tv_name.setText(noteDetailBean.getUser_name());
        // The name width is capped at 130dp; VIP authors get the VIP icon and the highlight color,
        // others the plain color.
        tv_name.setMaxWidth(AppUtils.dip2px(130));

        tv_address.setVisibility(View.GONE);
        if (noteDetailBean.getUser_vip_status() == 1)
        {
            iv_vip_icon.setVisibility(View.VISIBLE);
            tv_name.setTextColor(getResources().getColor(R.color.color_ff2442));
        }
        else
        {
            iv_vip_icon.setVisibility(View.GONE);
            tv_name.setTextColor(getResources().getColor(R.color.color_333333));
        }
        note_title_tv.setText(noteDetailBean.getNote_title());

        atUserListBeanList.clear();
        // Mentions become colored, clickable spans: for each listed user, TextRichUtil.setRichText
        // receives the builder, the raw content and "@name", with a click that opens that user's
        // home page. LinkMovementMethod lets the TextView pass taps on to those spans.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(noteDetailBean.getNote_content());
        if (noteDetailBean.getAt_user_list() == null || noteDetailBean.getAt_user_list().size() == 0)
        {
            note_content_tv.setText(noteDetailBean.getNote_content());
        }
        else
        {
            atUserListBeanList = noteDetailBean.getAt_user_list();
            for (int i = 0; i < atUserListBeanList.size(); i++)
            {
                NoteDetailBean.AtUserListBean bean = atUserListBeanList.get(i);

                TextRichUtil.setRichText(
                    spannableStringBuilder,
                    noteDetailBean.getNote_content(),
                    "@" + bean.getUser_name(),
                    getResources().getColor(R.color.color_3b7cd9),
                    new TextRichUtil.RichClickLisentner()
                    {
                        @Override
                        public void onClick()
                        {
                            OtherHomePageActivity.action(mContext, bean.getUser_id());
                        }
                    }
                );
            }
            note_content_tv.setText(spannableStringBuilder);
            note_content_tv.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (!TextUtils.isEmpty(noteDetailBean.getTopic_title()))
        {
            tv_tag_ll.setVisibility(View.VISIBLE);
            tv_tag.setText(noteDetailBean.getTopic_title());
        }
        else
            tv_tag_ll.setVisibility(View.GONE);
        tv_time.setText(TimeUtils.getShortTime(noteDetailBean.getCreated_at()));
        // The comment total is placed between two string resources, so its wording lives in the
        // resources.
        tv_comment_count.setText(getResources().getString(R.string.number_of_comments) + noteDetailBean.getComment_count() + getResources().getString(R.string.number_of_comments2));

        // The follow button is hidden on one's own note; otherwise it shows user_is_follow and
        // sets isFollow, which the follow click and its success event read.
        if (userInfoData != null && userInfoData.getUser_info().getUser_id() == noteDetailBean.getUser_id())
        {
            tv_follow.setVisibility(View.GONE);
        }
        else
        {
            tv_follow.setVisibility(View.VISIBLE);
            if (noteDetailBean.getUser_is_follow() == 1)
            {
                isFollow = true;
                tv_follow.setText(getString(R.string.me_attention_has_don));
                tv_follow.setTextColor(getResources().getColor(R.color.color_999999));
                tv_follow.setBackground(getDrawable(R.drawable.shape_13_cecece_05));
            }
            else
            {
                isFollow = false;
                tv_follow.setText(getString(R.string.me_attention_has_no));
                tv_follow.setTextColor(getResources().getColor(R.color.color_ff2442));
                tv_follow.setBackground(getDrawable(R.drawable.shape_15_ff4208_05));
            }
        }
        // The counters go through AppUtils.formatCount here, while the like and collect events
        // later write the raw number.
        like_tv.setText(AppUtils.formatCount(noteDetailBean.getLike_count()));
        collect_tv.setText(AppUtils.formatCount(noteDetailBean.getCollect_count()));
        comment_tv.setText(AppUtils.formatCount(noteDetailBean.getComment_count()));

        if (noteDetailBean.getIs_collect() == 1)
        {
            isCollect = true;
            collect_iv.setSelected(true);
        }
        else
        {
            isCollect = false;
            collect_iv.setSelected(false);
        }

        if (noteDetailBean.getIs_like() == 1)
        {
            isLike = true;
            like_iv.setSelected(true);
        }
        else
        {
            isLike = false;
            like_iv.setSelected(false);
        }

        // initRecyclerView resets the list and the page before note_comment_list requests page 1.
        initRecyclerView();
        note_comment_list();
        noteModel.note_user_album_list(mContext);

        // A separate ad is requested only when the note carries no bundled one.
        if (noteDetailBean.getAdvert_has() != 1)
            getAd(noteDetailBean.getNote_id(), noteDetailBean.getNote_type());
    }


    /**
     * Plays the note's media URL on the music stream, looping. prepareAsync returns at once, and
     * onPrepared starts playback and schedules the first progress tick one second later. An error
     * resets the player to its idle state, and the next startPlay sets the source again.
     */
    private void startPlay()
    {
        if (mMediaPlayer != null)
        {
            mMediaPlayer.reset();
        }
        else
        {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
            {
                public boolean onError(MediaPlayer mp, int what, int extra)
                { // 如果播放发生错误
                    mMediaPlayer.reset(); // 重置为初始状态
                    return false;
                }
            });
        }
        try
        {
            // 设置音频流的类型
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 设置播放内容
            mMediaPlayer.setDataSource(noteDetailBean.getNote_media_url());
            // 缓冲
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setLooping(true);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                // 当prepare完成后，该方法触发
                public void onPrepared(MediaPlayer mp)
                {
                    mMediaPlayer.start();         // 开始播放音乐
                    handler.postDelayed(run, 1000);// 开始定时更新SeekBar
                }
            });
            audio_seekBar.setSongTimeCallBack(new SeekBarAndText.SongTimeCallBack()
            {
                @Override
                public String getDrawText()
                {
                    return tv_curr_Time;
                }
            });
            // Dragging only updates the drawn time text, and the actual seek waits for
            // onStopTrackingTouch; progress set by setProgress (fromUser false) is ignored.
            audio_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (!fromUser){
                        return;
                    }
                    // The multiplication is done in long so that duration times progress cannot
                    // overflow int; a 200000 ms track at progress 50 of max 100 gives 100000 ms.
                    long newPosition = ((long)mMediaPlayer.getDuration())*((long)progress)/ audio_seekBar.getMax();
                    tv_curr_Time=TimeUtils.ms2HMS((int)newPosition) +"/"+TimeUtils.ms2HMS(mMediaPlayer.getDuration());
                }
                //当startTrackingTouch开始触摸时执行的动作
                @Override
                public void onStartTrackingTouch(SeekBar seekBar)
                {
                    isDragging = true;//拖动中
                    handler.removeCallbacks(run);//停止更新滑动条
                }

                //当stopTrackingTouch停止触摸时执行的动作
                @Override
                public void onStopTrackingTouch(SeekBar seekBar)
                {
                    // Seeks to the same proportional position, clears isDragging and restarts the
                    // tick one second later.
                    long seekPos = (long) mMediaPlayer.getDuration() * seekBar.getProgress() / audio_seekBar.getMax();
                    mMediaPlayer.seekTo((int) seekPos);
                    isDragging = false;//拖动结束
                    handler.postDelayed(run, 1000);//重新开始更新滑动条
                }
            });

            // Returning false leaves the touch unconsumed, so the SeekBar still handles it.
            audio_seekBar.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    return false;
                }
            });
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 利用Handler的postdelayed方法，实现SeekBar每隔1000毫秒自动更新
     */
    Handler handler = new Handler();
    /**
     * Progress tick: refreshes the bar and schedules itself near the next whole second of
     * playback; at position 2350 ms the next run comes 650 ms later. While dragging, setProgress
     * returns 0, so the delay is a full second. It stops once mMediaPlayer is null.
     */
    Runnable run = new Runnable()
    {

        @Override
        public void run() {
            if (mMediaPlayer != null)
            {
                int position = setProgress();
                handler.postDelayed(run, 1000 - (position % 1000));
            }
        }

    };

    /**
     * 根据播放进度刷新SeekBar和时间文本，未解锁时试听到5秒暂停
     * @return int类型音乐现在所在的位置
     */
    private int setProgress() {
        if (mMediaPlayer == null || isDragging){
            return 0;
        }
        // getDuration may not be positive before preparation, so the bar is disabled until it is.
        int position = mMediaPlayer.getCurrentPosition();
        int duration = mMediaPlayer.getDuration();
        if(audio_seekBar != null){
            if (duration > 0){
                audio_seekBar.setEnabled(true);
                // Proportional progress in doubles: 30000 ms of a 120000 ms track on a bar with
                // max 100 gives 25.
                int pos = (int) (1.0 * position / duration * audio_seekBar.getMax());
                Log.i("audio_seekBar","pos--------"+pos);
                audio_seekBar.setProgress(pos);
            }else{
                audio_seekBar.setEnabled(false);
            }
        }

        tv_curr_Time=TimeUtils.ms2HMS(position) +"/"+TimeUtils.ms2HMS(duration);
        // postInvalidate redraws the bar, so its callback picks up the new tv_curr_Time.
        audio_seekBar.postInvalidate();

        // Matching both 5 and 6 seconds still catches the preview point when a tick skips one of
        // them; the match needs TimeUtils.ms2HMS to write them as "00:05" and "00:06". Only a
        // locked note is paused here, with its unlock prompt and the play icon shown.
        if(("00:05"+"/"+TimeUtils.ms2HMS(duration)).equals(tv_curr_Time) || ("00:06"+"/"+TimeUtils.ms2HMS(duration)).equals(tv_curr_Time))
        {
            if (!mIsFree)
            {
                mMediaPlayer.pause();
                unlock_audio_tv.setVisibility(View.VISIBLE);
                audio_play_iv.setImageResource(R.drawable.ic_voice_check_play);
            }
        }
        return position;
    }


    private NoteAdBean noteAdBean;

    /**
     * Builds a fresh adapter and Items list for the loaded note and maps each row bean class to
     * its adapter: ListBeanX to parent comments, ReplyDataBean.ListBean to replies, and
     * ReplyDataBean to the load-more row.
     */
    private void initRecyclerView()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        multiTypeAdapter = new MultiTypeAdapter();
        items = new Items();
        // A fresh list is filled from the first comment page, also when the note is loaded again.
        page = 1;
        parentCommentAdapter = new ParentCommentAdapter(noteDetailBean.getUser_id());
        childCommentAdapter = new ChildCommentAdapter(noteDetailBean.getUser_id());
        childLoadMoreAdapter = new ChildLoadMoreAdapter();
        multiTypeAdapter.register(CommentBean.ListBeanX.ReplyDataBean.class, childLoadMoreAdapter);
        multiTypeAdapter.register(CommentBean.ListBeanX.class, parentCommentAdapter);
        multiTypeAdapter.register(CommentBean.ListBeanX.ReplyDataBean.ListBean.class, childCommentAdapter);
        multiTypeAdapter.setItems(items);

        // Tapping a parent comment prepares a reply to it: parent_reply_id 0, the parent's comment
        // id and author, and its row position, after which a reply success inserts the new row.
        parentCommentAdapter.setmOnItemClickListener(new ParentCommentAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(final CommentBean.ListBeanX listBeanX, int position)
            {
                reply_position = position;
                parent_reply_id = 0;
                comment_id = listBeanX.getComment_id();
                parent_reply_user_id = listBeanX.getUser_id();
                flag = 2;
                mBottomSheetBar.show("回復@ " + listBeanX.getUser_name() + ":");
            }
        });

        // Tapping a reply prepares a reply to that reply; it keeps the parent comment id and
        // records the reply id and its author.
        childCommentAdapter.setOnItemClickListener(new ChildCommentAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(CommentBean.ListBeanX.ReplyDataBean.ListBean t, int position)
            {
                reply_position = position;
                comment_id = t.getParent_comment_id();
                parent_reply_id = t.getReply_id();
                parent_reply_user_id = t.getUser_id();
                flag = 2;
                mBottomSheetBar.show("回復@ " + t.getUser_name() + ":");
            }
        });

        // Requests the next reply page for the parent of the row's first reply, so the row's list
        // must not be empty; load_position records which row the result replaces.
        childLoadMoreAdapter.setOnLoadMore(new ChildLoadMoreAdapter.onLoadMore()
        {
            @Override
            public void onLoadMore(int position, CommentBean.ListBeanX.ReplyDataBean replyDataBean)
            {
                load_position = position;
                noteModel.comment_reply_list(mContext, note_id, replyDataBean.getList().get(0).getParent_comment_id(), replyDataBean.getPage() + 1);
            }
        });
        recyclerView.setAdapter(multiTypeAdapter);

        // Loads the next comment page when scrolled to the very bottom; a 3000 px child in an 1800
        // px view reaches it at scrollY 1200. The check uses list, the last page received, so
        // after an empty page no further request is made.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener()
        {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
            {
                if (scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight())
                {
                    if (list != null && list.size() > 0)
                    {
                        page++;
                        note_comment_list();
                    }
                }
            }
        });
    }

    /**
     * Creates one BigImgViewFragment per image, each with the unlock state, its index, the shared
     * frame height and the whole image list. It then wires the pager, the indicator and the page
     * counter, starting at page 0.
     */
    private void initViewPager()
    {
        fragments = new ArrayList<>();
        int maxHeight=0;
        for (int i = 0; i < imgUrls.size(); i++)
        {
            // getMaxImgHeight reads the first image, so it is computed once inside the loop, where
            // the list is known to hold at least one entry.
            if (i==0){
                maxHeight=getMaxImgHeight();
            }
            BigImgViewFragment bigImgViewFragment = new BigImgViewFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFree", mIsFree);
            bundle.putInt("position", i);
            bundle.putInt("imgHeight", maxHeight);
            bundle.putParcelableArrayList("imgList", (ArrayList<? extends Parcelable>) imgUrls);
            bigImgViewFragment.setArguments(bundle);
            fragments.add(bigImgViewFragment);
        }

        // A page change is posted as "note_change_position" and stored in mCurrentItem, which the
        // counter, the unlock prompt, the current-image download and the share chart read.
        indicator.setIndicatorPageSelect(new InfiniteCirclePageIndicator.IndicatorPageSelect()
        {
            @Override
            public void onIndicatoPageSelected(int position)
            {
                EventBus.getDefault().post(new EventMessage<>("note_change_position", position));
                mCurrentItem = position;
                refreshIndicator(position);
                if (mCurrentItem == 0 && !mIsFree)
                {
                    unlock_note_iv_tv.setVisibility(View.GONE);
                }
                else if (mCurrentItem != 0 && !mIsFree)
                {
                    unlock_note_iv_tv.setVisibility(View.VISIBLE);
                }
                else
                {
                    unlock_note_iv_tv.setVisibility(View.GONE);
                }
            }
        });
        // Dots are shown only for more than one image; a single image hides them.
        if (imgUrls.size() > 1)
        {
            indicator.setVisibility(View.VISIBLE);
            indicator.setCount(imgUrls.size(), 5, 0);
        }
        else
        {
            indicator.setVisibility(View.GONE);
        }

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager())
        {
            @Override
            public Fragment getItem(int position)
            {
                return fragments.get(position);
            }

            @Override
            public int getCount()
            {
                return fragments.size();
            }
        });


        // The indicator also listens to the pager, so swipes reach its page callback.
        viewPager.addOnPageChangeListener(indicator);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        refreshIndicator(0);
    }

    /**
     * Returns the gallery frame height in pixels from "width*height" image_size strings. It starts
     * from the first image's size, or the screen width with a 4:3 height, then keeps the size with
     * the largest height/width ratio. On a 1080 px screen with "1080*1440" and "1000*1000", the
     * ratio stays 1.333. That gives 1440 * 1080 / 1080 = 1440 when AppUtils.compare(maxBi, 4.25/3)
     * is false, and 1080 * 4.25 / 3 = 1530 when it is true.
     */
    private int getMaxImgHeight(){
        int maxWidth= AppUtils.getDisplayWidth();
        int maxHeight= AppUtils.getDisplayWidth()*4/3;
        if ((!TextUtils.isEmpty(imgUrls.get(0).getImage_size())) && imgUrls.get(0).getImage_size().contains("*"))
        {
            try
            {
                double t_width = Double.parseDouble(imgUrls.get(0).getImage_size().substring(0, imgUrls.get(0).getImage_size().indexOf("*")));
                double t_height = Double.parseDouble(imgUrls.get(0).getImage_size().substring(imgUrls.get(0).getImage_size().indexOf("*") + 1));
                // Sizes that fail to parse or contain a zero are skipped, and the defaults stay.
                if (t_width != 0D && t_height != 0D)
                {
                    maxWidth = (int) t_width;
                    maxHeight = (int) t_height;
                }
            }
            catch (Exception e)
            {
            }
        }

        double maxBi=maxHeight * 1.0 / maxWidth;

        for (int i = 0; i < imgUrls.size(); i++)
        {
            double i_width = 0D;
            double i_height = 0D;
            double l_bi = 0D;
            if ((!TextUtils.isEmpty(imgUrls.get(i).getImage_size())) && imgUrls.get(i).getImage_size().contains("*"))
            {
                try
                {
                    i_width = Double.parseDouble(imgUrls.get(i).getImage_size().substring(0, imgUrls.get(i).getImage_size().indexOf("*")));
                    i_height = Double.parseDouble(imgUrls.get(i).getImage_size().substring(imgUrls.get(i).getImage_size().indexOf("*") + 1));
                    // In doubles a zero width gives Infinity or NaN rather than an exception; the
                    // non-zero tests then reject that size.
                    l_bi = i_height * 1.0 / i_width;
                    if (i_width != 0D && i_height != 0D && maxBi<l_bi){
                        maxBi=l_bi;
                        maxWidth=(int)i_width;
                        maxHeight=(int)i_height;
                    }
                }
                catch (Exception e)
                {
                }
            }
        }
        double frameHeight;
        // When compare is true the height is the screen width times 4.25/3, since maxWidth cancels
        // out; otherwise the chosen image is scaled to the screen width.
        if (AppUtils.compare(maxBi,4.25D/3D)){
            frameHeight=maxWidth*4.25D/3D*AppUtils.getDisplayWidth()/maxWidth;
        }else {
            frameHeight=maxHeight * AppUtils.getDisplayWidth()/ maxWidth;
        }
        return (int)frameHeight;
    }


    /**
     * Writes the one-based page as "position+1/total", for example "3/5" for index 2 of 5, and
     * schedules its own hide three seconds later.
     */
    public void refreshIndicator(int position)
    {
        page_tv.setVisibility(View.VISIBLE);
        String cur = "";
        String max = "";
        cur = String.valueOf(position + 1) + "/";
        max = imgUrls.size() + "";
        page_tv.setText(cur + max);

        page_tv.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (page_tv.getVisibility() == View.VISIBLE)
                {
                    page_tv.setVisibility(View.GONE);
                }
            }
        }, 3000);
    }

    /**
     * One click handler for all views listed in the annotation; most branches read noteDetailBean
     * and so assume a loaded note.
     */
    @OnClick({R.id.iv_avatar, R.id.collect_ll, R.id.like_ll, R.id.tv_follow, R.id.tv_comment, R.id.edit_ll, R.id.edit_tv, R.id.iv_back, R.id.tv_tag_ll, R.id.unlock_note_iv_tv, R.id.iv_share, R.id.iv_note_ad, R.id.comment_ll, R.id.no_like_ll,R.id.audio_play_iv,R.id.audio_ad_ll,R.id.img_ad_ll,R.id.unlock_audio_tv})
    public void onViewClick(final View view)
    {
        switch (view.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_avatar:
                OtherHomePageActivity.action(mContext, noteDetailBean.getUser_id());
                break;
            case R.id.unlock_note_iv_tv: //圖片解鎖
            case R.id.unlock_audio_tv: //音頻解鎖
                AppUtils.isTourist();
                // Notes with group_id 1 are unlocked by joining the author's fan group; other
                // notes go through the coin dialog from getData(String).
                if (noteDetailBean.getGroup_id() == 1)
                {
                    DialogUtils.showFanGroupDialog(mContext,new DialogUtils.ActionClickListener()
                    {
                        @Override
                        public void ensureClick()
                        {
                            if (addFansGroupFragment != null)
                                addFansGroupFragment.show(getSupportFragmentManager(), "addFansGroup");
                        }
                    });
                }
                else
                {
                    getData("書幣解鎖");
                }
                break;
            case R.id.iv_share: //分享
                // The share popup is rebuilt on each tap with the note type and the owner flag;
                // its item clicks close it and pass the tapped view id to share.
                sharePouWin = new SharePouWin(mContext, noteDetailBean.getNote_type(), isOneself, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        sharePouWin.dismiss();
                        share(v.getId());
                    }
                });
                sharePouWin.setBackgroundDrawable(new BitmapDrawable());
                sharePouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.collect_ll:
                // The count is captured for the success event. Uncollect sends action -1, while
                // collect picks an album in collectClick.
                collect_num = noteDetailBean.getCollect_count();
                if (isCollect)
                {
                    // Uncollecting sends action -1 with the first album's id, or 0 while the
                    // album list is empty (not loaded yet).
                    noteModel.noteDoCollect(mContext, note_id, noteUserAlbumList.isEmpty() ? 0 : noteUserAlbumList.get(0).getNote_album_id(), -1, "");
                }
                else
                {
                    collectClick();
                }
                break;
            case R.id.like_ll:
                // Same pattern for likes: action -1 unlikes, 1 likes, and the success event
                // toggles isLike.
                like_num = noteDetailBean.getLike_count();
                if (isLike){
                    noteModel.do_like(mContext, note_id, -1);
                }else {
                    noteModel.do_like(mContext, note_id, 1);
                }
                break;
            case R.id.no_like_ll:
                    showDislikePouWin();
                break;
            case R.id.tv_follow:
                // Unfollow asks for confirmation first; follow is sent at once with 1.
                if (isFollow)
                {
                    new CustomAlertDialog(mContext).builder().setTitle("")
                            .setMsg(getString(R.string.me_attention_sure_gone))
                            .setPositiveButton(getString(R.string.yes), new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    noteModel.doFollow(mContext, noteDetailBean.getUser_id(), -1);
                                }
                            })
                            .setNegativeButton(getString(R.string.no), new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                }
                            })
                            .show();
                }
                else
                {
                    noteModel.doFollow(mContext, noteDetailBean.getUser_id(), 1);
                }
                break;
            case R.id.tv_comment:
            case R.id.edit_tv:
            case R.id.comment_ll:
            case R.id.edit_ll:
                // flag 1 makes the commit button post a top-level comment rather than a reply.
                flag = 1;
                mBottomSheetBar.show("");
                break;
            case R.id.tv_tag_ll:
                TopicActivity.action(mContext, noteDetailBean.getTopic_id());
                break;
            // The standalone ad opens only when getAd stored one.
            case R.id.iv_note_ad:
                if (noteAdBean != null)
                {
                    if (noteAdBean.getAdvert_has() == 1)
                    {
                        adClick(noteAdBean.getAdvert_url_type(), noteAdBean.getAdvert_url());
                    }
                }
                break;
            case R.id.img_ad_ll:
            case R.id.audio_ad_ll:
                adClick(noteDetailBean.getAdvert_url_type(), noteDetailBean.getAdvert_url());
                break;
            // isSelected starts false, so the first tap pauses and the next one starts playback
            // again, each tap flipping it. A locked note only ever pauses here; it resumes after
            // an unlock event.
            case R.id.audio_play_iv://音頻點擊
                if (mMediaPlayer!=null){
                    if (isSelected && mIsFree){
                        mMediaPlayer.start();
                        audio_play_iv.setImageResource(R.drawable.ic_voice_check_stop);
                    }else {
                        mMediaPlayer.pause();
                        audio_play_iv.setImageResource(R.drawable.ic_voice_check_play);
                    }
                    isSelected=!isSelected;
                }
                break;
        }
    }

    /**
     * Type 1 opens the URL in the in-app WebViewActivity, type 2 hands it to any app that handles
     * ACTION_VIEW, and other types do nothing.
     */
    private void adClick(int type, String url)
    {
        if (type == 1)
        {
            WebViewActivity.action(mContext, "", url);
        }
        else if (type == 2)
        {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    /**
     * 查詢錢包後彈出書幣解鎖對話框
     * @param str 拼在所需書幣數後的提示文字
     */
    private void getData(final String str)
    {
        // Fetches the wallet, caches it under "user_wallet", and shows the unlock dialog with the
        // note price followed by str and the balance. ensureClick opens PlacePageActivity with
        // true. cancelClick buys when the balance covers the price, for example "50" coins for a
        // 30-coin note, and otherwise, for example with "20", opens PlacePageActivity with false.
        final HashMap<String, String> map = new HashMap<>();
        RequestFactory.getInstance().user_wallet(map, new ProgressObserver<>(new OnResponseListener<WalletInfoBean>()
        {
            @Override
            public void onSuccess(final WalletInfoBean response)
            {
                if (response != null)
                {
                    if (response != null && response.getUser_wallet() != null)
                    {
                        ACache.get(mContext).put("user_wallet", response.getUser_wallet());
                    }

                    DialogUtils.showUnlockDialog(mContext, noteDetailBean.getNote_coin() + str, response.getUser_wallet().getBook_coin(), new DialogUtils.ActionDoubleClickListener()
                    {
                        @Override
                        public void ensureClick()
                        {
                            PlacePageActivity.action(mContext, true);
                        }

                        @Override
                        public void cancelClick()
                        {
                            if (Integer.parseInt(response.getUser_wallet().getBook_coin()) >= noteDetailBean.getNote_coin())
                            {
                                noteModel.note_buy(mContext, note_id);
                            }
                            else
                            {
                                PlacePageActivity.action(mContext, false);
                            }
                        }
                    });
                }
            }
        }, mContext, false));
    }

    /**
     * Comment page to request; reset to 1 on each note load and raised by the scroll listener.
     */
    private int page = 1;

    /**
     * Flattens one page into rows: each parent, then its replies, then its ReplyDataBean as a
     * load-more row when reply data exists. A page with P1 (two replies) and P2 (no reply data)
     * adds P1, R1, R2, D1 and P2, which is five rows.
     */
    private void initRecyclerViewData(CommentBean commentBean)
    {
        if (commentBean.getList() != null)
        {
            list = commentBean.getList();
            // An empty page shows the empty state only when it is the first; later empty pages
            // leave the list as it is.
            if (list == null || list.size() <= 0)
            {
                if (page == 1)
                    cl_empty.setVisibility(View.VISIBLE);
                return;
            }
            else
            {
                cl_empty.setVisibility(View.GONE);
            }
            int start = items.size();
            for (CommentBean.ListBeanX listBeanX : list)
            {
                items.add(listBeanX);
                if (listBeanX.getReply_data() != null)
                {
                    List<CommentBean.ListBeanX.ReplyDataBean.ListBean> child_list = listBeanX.getReply_data().getList();
                    if (child_list != null && child_list.size() > 0)
                    {
                        for (CommentBean.ListBeanX.ReplyDataBean.ListBean bean : child_list)
                        {
                            items.add(bean);
                        }
                    }
                    items.add(listBeanX.getReply_data());
                }
            }
            multiTypeAdapter.setItems(items);
            // The first page redraws the whole list; on later pages every row added above (parents,
            // replies and load-more rows) is announced as inserted at the end.
            if (page == 1)
            {
                multiTypeAdapter.notifyDataSetChanged();
            }
            else
            {
                multiTypeAdapter.notifyItemRangeInserted(start, items.size() - start);
            }
        }
        else
        {
            // A response with no list at all marks the end with end_tv.
            if (page == 1)
                cl_empty.setVisibility(View.VISIBLE);
            end_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes a tap in the share popup by the tapped view's id.
     */
    private void share(int position)
    {
        switch (position)
        {
            case R.id.share_friend_ll:
                shareUserPouWin = new ShareUserPouWin(mContext, 1, noteDetailBean,null,"");
                shareUserPouWin.setBackgroundDrawable(new BitmapDrawable());
                shareUserPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ic_content_share_chart:
                if (shareChartBottomFragment != null)
                {
                    // The chart uses the selected image for image notes and -1 for other notes.
                    if (noteDetailBean.getNote_type() == 1){
                        shareChartBottomFragment.setmPosition(mCurrentItem);
                    }
                    else{
                        shareChartBottomFragment.setmPosition(-1);
                    }
                    shareChartBottomFragment.show(getSupportFragmentManager(), "shareChart");
                }
                sharePouWin.dismiss();
                break;
            case R.id.ic_content_share_link: //拷貝鏈接
                AppUtils.copy(mContext,noteDetailBean.getShare_url());
                toast("複製成功,分享給好友們吧!");
                sharePouWin.dismiss();
                break;
            case R.id.ic_content_share_dislike: //不喜歡
                showDislikePouWin();
                break;
            case R.id.ic_content_share_report: //檢舉
                // Report reasons are fetched only once; the "fb_reason_list_success" event then
                // opens the report popup.
                if (fbReasonList!=null){
                    reportNotesPouWin = new ReportNotesPouWin(mContext, 2, note_id , fbReasonList);
                    reportNotesPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                }
                else{
                    feedbackModel.feedback_reason_list(mContext);
                }
                break;
            case R.id.ic_content_share_download: //下載當前
                downloadPhoto(true);
                break;
            case R.id.ic_content_share_download_all: //下載全部
                downloadPhoto(false);
                break;
            case R.id.ic_content_share_delete: //刪除
                noteModel.simple_delete(mContext,note_id);
                sharePouWin.dismiss();
                break;
        }
    }


    /**
     * Saves the current image or all images with a watermark. It needs images, an unlocked note
     * and a watermark from getWaterMark; without the cached domain config that is null and the
     * save fails at once.
     */
    private void downloadPhoto(boolean isCurr)
    {
        if (imgUrls.size() <= 0)
        {
            return;
        }
        if (!mIsFree){
            toast(getString(R.string.tip18));
            sharePouWin.dismiss();
            return;
        }

        showDialog("正在保存...");
        final Bitmap waterMark = getWaterMark();
        if (waterMark == null)
        {
            toast("保存失敗");
            dismissDialog();
            return;
        }
        if (isCurr)
        {
            // Loads the selected image as a bitmap, stamps the watermark, saves it and asks the
            // media scanner to index the file.
            Glide.with(mContext).asBitmap().load(new GlideUrl(imgUrls.get(mCurrentItem).getImage_url())).into(new SimpleTarget<Bitmap>()
            {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition)
                {
                    Bitmap image = BitmapUtils.createWaterMaskImage(resource, waterMark);
                    if (image != null)
                    {
                        String imgPath = FileUtil.saveImage(mContext, image);
                        if (!TextUtils.isEmpty(imgPath))
                        {
                            toast("保存成功");
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imgPath)));
                        }
                        else
                        {
                            toast("保存失敗");
                        }
                    }
                    else
                    {
                        toast("保存失敗");
                    }
                    dismissDialog();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable)
                {
                    toast("保存失敗");
                    dismissDialog();
                }
            });
        }
        else
        {
            // Each image is loaded separately; the result toast and dismissDialog are tied to the
            // callback of the last index, whatever order the loads finish in.
            for (int i = 0; i < imgUrls.size(); i++)
            {
                final int position = i;
                Glide.with(mContext).asBitmap().load(new GlideUrl(imgUrls.get(i).getImage_url())).into(new SimpleTarget<Bitmap>()
                {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition)
                    {
                        Bitmap image = BitmapUtils.createWaterMaskImage(resource, waterMark);
                        if (image != null)
                        {
                            String imgPath = FileUtil.saveAllImage(mContext, image);
                            if (!TextUtils.isEmpty(imgPath))
                            {
                                if (position == imgUrls.size() - 1)
                                {
                                    toast("保存成功");
                                }
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imgPath)));
                            }
                            else if (position == imgUrls.size() - 1)
                            {
                                toast("保存失敗");
                            }
                        }
                        if (position == imgUrls.size() - 1)
                        {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable)
                    {
                        if (position == imgUrls.size() - 1)
                        {
                            toast("保存失敗");
                            dismissDialog();
                        }
                    }
                });
            }
        }
    }



    /**
     * Uses the cached dislike reasons, or fetches them and lets "dislike_reason_list_success" open
     * the popup; the popup's extra action opens the report flow the same way.
     */
    private void showDislikePouWin(){
        if (dislikeReasonListBean!=null){
            dislikePouWin=new DislikePouWin(mContext, dislikeReasonListBean, new View.OnClickListener()
            {
                @Override
                public void onClick(View v){
                    if (fbReasonList!=null){
                        reportNotesPouWin = new ReportNotesPouWin(mContext, 2, note_id , fbReasonList);
                        reportNotesPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                    }
                    else{
                        feedbackModel.feedback_reason_list(mContext);
                    }
                }
            });
            dislikePouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
        }
        else{
            feedbackModel.dislike_reason_list(mContext);
        }
    }

    /**
     * 笔记详情
     * @param note_id
     */
    private void getData(int note_id)
    {
        // A zero id or a null response finishes the activity; after every success callback, page 0
        // is posted as "note_change_position".
        if (note_id == 0)
        {
            finish();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("note_id", note_id);

        requestFactory.note_view(map, new ProgressObserver<>(new OnResponseListener<NoteDetailBean>()
        {
            @Override
            public void onSuccess(NoteDetailBean bean)
            {
                if (bean != null)
                {
                    noteDetailBean = bean;
                    initViewData();
                }
                else
                {
                    finish();
                }
                EventBus.getDefault().post(new EventMessage<>("note_change_position", 0));
            }
        }, mContext, true));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the collect timer and releases the player, then removes pending ticks so run
        // cannot fire again. Finally it clears the mentions and unregisters from EventBus.
        if (rxTimerUtil != null)
        {
            rxTimerUtil.cancel();
            rxTimerUtil = null;
        }
        if (mMediaPlayer!=null){
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer=null;
        }
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
        at_user_ids.clear();
        addFansGroupFragment = null;
        guidePouWin = null;
        EventBus.getDefault().unregister(this);
    }

    private void collectClick()
    {
        // Chooses the collect flow by album count. With no album it collects into a new album with
        // a fixed default name (id 0, is_add set), and with one album it collects into it. With
        // two or more it opens a picker: a chosen album arrives as "select_album", and the
        // picker's extra action creates a new album.
        if (noteUserAlbumList.size() == 0)
        {
            album_name = "个人专辑";
            noteModel.noteDoCollect(mContext, note_id, 0, 1, album_name);
            is_add = true;
        }
        else if (noteUserAlbumList.size() == 1)
        {
            album_name = noteUserAlbumList.get(0).getName();
            noteModel.noteDoCollect(mContext, note_id, noteUserAlbumList.get(0).getNote_album_id(), 1, "");
        }
        else if (noteUserAlbumList.size() >= 2)
        {
            selectAlbumPouWin = new SelectAlbumPouWin(mContext, noteUserAlbumList, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    AppUtils.showOrHide(mContext);
                    albumPouWin = new CreateAlbumPouWin(mContext,noteDetailBean.getNote_cover(), new CreateAlbumPouWin.ActionClickListener()
                    {
                        @Override
                        public void ensureClick(String title)
                        {
                            // An empty title is ignored; isCollect is cleared so the success event
                            // takes the collect branch.
                            if (!TextUtils.isEmpty(title))
                            {
                                album_name=title;
                                is_add = true;
                                isCollect=false;
                                noteModel.noteDoCollect(mContext, note_id, 0, 1, title);
                            }
                        }
                    });
                    albumPouWin.setBackgroundDrawable(new BitmapDrawable());
                    albumPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                    selectAlbumPouWin.dismiss();

                }
            });
            selectAlbumPouWin.setBackgroundDrawable(new BitmapDrawable());
            selectAlbumPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * Last comment page received; an empty page here stops the scroll paging.
     */
    List<CommentBean.ListBeanX> list;

    /**
     * Requests the comment page held in page and hands the result to initRecyclerViewData.
     */
    private void note_comment_list()
    {
        HashMap<String, Object> map = new HashMap<>();
        map.put("note_id", note_id);
        map.put("page", page);

        requestFactory.note_comment_list(map, new ProgressObserver<>(new OnResponseListener<CommentBean>()
        {
            @Override
            public void onSuccess(CommentBean commentBean)
            {
                if (commentBean != null)
                {
                    initRecyclerViewData(commentBean);
                }
            }
        }, mContext, false));
    }


    private void showGuidePouWin(){
        // Shows the image guide while the "image_guide" preference is false; guidePouWin stays
        // non-null until onDestroy, so later focus changes do not open it again.
        boolean guideSeen = (boolean) SPUtils.get("image_guide", false);
        if (!guideSeen)
        {
            if (guidePouWin == null)
            {
                guidePouWin = new GuidePouWin(NoteBrowsingActivity.this, 1);
                guidePouWin.setBackgroundDrawable(new BitmapDrawable());
                guidePouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // While the guide is unseen, back gets the default handling; after that it closes the
        // album popup if one exists, finishes and consumes the key. Other keys return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            boolean guideSeen = (boolean) SPUtils.get("image_guide", false);
            if (!guideSeen)
            {
                return super.onKeyDown(keyCode, event);
            }
            if (albumPouWin != null)
            {
                albumPouWin.dismiss();
                finish();
            }
            else
            {
                finish();
            }
            return true;
        }
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noteEvent(EventMessage message)
    {
        // Handles the tagged results from models and popups on the main thread; most branches
        // assume that noteDetailBean, the comment list and the adapters are already set.
        switch (message.getTag())
        {
            case "note_do_follow_success":
                // The event carries no result to read; isFollow is inverted and the button
                // restyled to match.
                if (isFollow)
                {
                    isFollow = false;
                    tv_follow.setText("關注");
                    tv_follow.setTextColor(getResources().getColor(R.color.color_ff2442));
                    tv_follow.setBackground(getDrawable(R.drawable.shape_15_ff4208_05));
                }
                else
                {
                    isFollow = true;
                    tv_follow.setText("已關注");
                    tv_follow.setTextColor(getResources().getColor(R.color.color_999999));
                    tv_follow.setBackground(getDrawable(R.drawable.shape_13_cecece_05));
                }
                break;
            case "note_do_collect_success":
                // The uncollect branch breaks early, so the success popup shows only after
                // collecting. With collect_num 10, collecting shows and stores 11.
                if (isCollect)
                {
                    isCollect = false;
                    collect_iv.setSelected(false);
                    collect_tv.setText("" + (collect_num - 1));
                    noteDetailBean.setCollect_count((collect_num - 1));
                    break;
                }
                else
                {
                    isCollect = true;
                    collect_iv.setSelected(true);
                    collect_tv.setText("" + (collect_num + 1));
                    noteDetailBean.setCollect_count((collect_num + 1));
                    // A collect may have made a new album: reload the list for the next collect.
                    noteModel.note_user_album_list(mContext);
                }

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (albumPouWin != null)
                        {
                            albumPouWin.dismiss();
                        }

                        // Shows the success popup with the album name, cover and album count,
                        // offset 150 from the bottom.
                        collectSuccessPouWin = new CollectSuccessPouWin(mContext, album_name, noteDetailBean.getNote_cover(), (noteUserAlbumList.size()), is_add, new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // Any tap on the popup cancels the auto-dismiss; "to_new_album_ll"
                                // opens album creation, and the popup then closes.
                                rxTimerUtil.cancel();
                                switch (v.getId())
                                {
                                    case R.id.item_rl:
                                        break;
                                    case R.id.to_new_album_ll:
                                        AppUtils.showOrHide(mContext);
                                        albumPouWin = new CreateAlbumPouWin(mContext, noteDetailBean.getNote_cover(),new CreateAlbumPouWin.ActionClickListener()
                                        {
                                            @Override
                                            public void ensureClick(String title)
                                            {
                                                if (!TextUtils.isEmpty(title))
                                                {
                                                    album_name = title;
                                                    is_add = true;
                                                    isCollect = false;
                                                    noteModel.noteDoCollect(mContext, note_id, 0, 1, title);
                                                }
                                            }
                                        });
                                        albumPouWin.setBackgroundDrawable(new BitmapDrawable());
                                        albumPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                                        break;
                                }
                                collectSuccessPouWin.dismiss();
                            }
                        });
                        collectSuccessPouWin.setBackgroundDrawable(new BitmapDrawable());
                        collectSuccessPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 150);

                        if (rxTimerUtil != null)
                        {
                            // rxTimerUtil.timer with 3 dismisses the popup if it is still showing.
                            rxTimerUtil.timer(3, new RxTimerUtil.IRxNext()
                            {
                                @Override
                                public void doNext(long number)
                                {
                                    if (collectSuccessPouWin.isShowing())
                                    {
                                        collectSuccessPouWin.dismiss();
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            case "note_do_like_success":
                // Same pattern as collecting: like_num 10 becomes 11 after a like and 9 after an
                // unlike.
                if (isLike)
                {
                    isLike = false;
                    like_iv.setSelected(false);
                    like_tv.setText("" + (like_num - 1));
                    noteDetailBean.setLike_count((like_num - 1));
                }
                else
                {
                    isLike = true;
                    like_iv.setSelected(true);
                    like_tv.setText("" + (like_num + 1));
                    noteDetailBean.setLike_count((like_num + 1));
                }
                break;
            case "select_album":
                // The album chosen in the picker; the note is collected into it.
                NoteUserAlbumList.ListBean bean = (NoteUserAlbumList.ListBean) message.getObj();
                album_name = bean.getName();
                noteModel.noteDoCollect(mContext, note_id, bean.getNote_album_id(),1,"");
                break;
            case "note_user_album_list_success":
                NoteUserAlbumList albumList = (NoteUserAlbumList) message.getObj();
                // A response without a list keeps the previous albums.
                if (albumList.getList() != null)
                {
                    noteUserAlbumList.clear();
                    noteUserAlbumList.addAll(albumList.getList());
                }
                break;
            case "note_do_comment_success":
                // A new top-level comment is appended as one row at the end.
                cl_empty.setVisibility(View.GONE);
                CommentBean.ListBeanX listBeanX = (CommentBean.ListBeanX) message.getObj();
                items.add(listBeanX);
                multiTypeAdapter.setItems(items);
                multiTypeAdapter.notifyItemRangeInserted(items.size() - 1, 1);
                mBottomSheetBar.dismiss();
                break;
            case "NOTE_DO_COMMENT_REPLY_SUCCESS":
                // The new reply goes right after the tapped row, at reply_position + 1.
                CommentBean.ListBeanX.ReplyDataBean.ListBean replyBean = (CommentBean.ListBeanX.ReplyDataBean.ListBean) message.getObj();
                items.add(reply_position + 1, replyBean);
                multiTypeAdapter.setItems(items);
                multiTypeAdapter.notifyItemRangeInserted(reply_position + 1, 1);
                mBottomSheetBar.dismiss();
                break;
            case "comment_reply_list_success":
                CommentBean.ListBeanX.ReplyDataBean dataBean = (CommentBean.ListBeanX.ReplyDataBean) message.getObj();
                List<CommentBean.ListBeanX.ReplyDataBean.ListBean> childListBean = dataBean.getList();
                if (childListBean == null || childListBean.size() == 0)
                    return;
                // The load-more row at load_position is removed and the fetched replies are
                // inserted in its place, in the server's order. The ReplyDataBean row is then added
                // again after them, so the load-more control stays last. With 3 replies, 4 rows are
                // inserted.
                multiTypeAdapter.notifyItemRangeRemoved(load_position, 1);
                items.remove(load_position);
                int size = childListBean.size();
                items.addAll(load_position, childListBean);
                items.add((load_position + size), dataBean);
                multiTypeAdapter.setItems(items);
                multiTypeAdapter.notifyItemRangeInserted(load_position, size + 1);
                break;
            case "at_user":
                // A picked mention is recorded, its name appended to the input, and the sheet
                // reopened.
                AtBean user = (AtBean) message.getObj();
                at_user_ids.add(user);
                mBottomSheetBar.getmEditText().appendMention(user.getUser_name());
                mBottomSheetBar.show("");
                break;
            case "note_buy_success":
                NoteCheckBean booksCheckBean = (NoteCheckBean) message.getObj();
                // is_paid 0 keeps the note locked; any other value unlocks it, refreshes the
                // wallet and opens the audio or the image pages.
                if (booksCheckBean.getIs_paid() == 0)
                {
                    mIsFree = false;
                }
                else
                {
                    mIsFree = true;
                }
                if (mIsFree)
                {
                    toast("購買成功");
                    noteModel.getWalletData(mContext);
                    if (isAudio)
                    {
                        unlock_audio_tv.setVisibility(View.GONE);
                        audio_play_iv.setImageResource(R.drawable.ic_voice_check_stop);
                        audio_seekBar.setTouch(true);
                        if (mMediaPlayer!=null)
                            mMediaPlayer.start();
                    }
                    else
                    {
                        EventBus.getDefault().post(new EventMessage<>("note_buy_success", true));
                        unlock_note_iv_tv.setVisibility(View.GONE);
                    }
                }
                else
                {
                    if (isAudio)
                    {
                        unlock_audio_tv.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        unlock_note_iv_tv.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case "fb_reason_list_success":
                // Report reasons are cached and the popup is opened at once.
                fbReasonList = (FbReasonList) message.getObj();
                    reportNotesPouWin = new ReportNotesPouWin(mContext, 2, note_id , fbReasonList);
                    reportNotesPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                break;
            case "dislike_reason_list_success":
                // Dislike reasons are cached and the popup is opened, with the same report action
                // as showDislikePouWin.
                dislikeReasonListBean = (DislikeReasonListBean) message.getObj();
                dislikePouWin=new DislikePouWin(mContext, dislikeReasonListBean, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v){
                        if (fbReasonList!=null){
                            reportNotesPouWin = new ReportNotesPouWin(mContext, 2, note_id , fbReasonList);
                            reportNotesPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                        }
                        else{
                            feedbackModel.feedback_reason_list(mContext);
                        }
                    }
                });
                dislikePouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                break;
            case "dislike_submit_success":
                if (dislikePouWin != null)
                {
                    dislikePouWin.dismiss();
                }
                break;
            case "pt_ack_send_message":
                Tcp.SendMessageOutput sendMessageOutput = (Tcp.SendMessageOutput) message.getObj();
                // Send acknowledgment: type 2 offers the VIP page, type 1 shows the server's
                // message, and any other type counts as shared.
                if (sendMessageOutput.getAckType() == 2)
                {
                    DialogUtils.showVipDialog(mContext, new DialogUtils.ActionClickListener()
                    {
                        @Override
                        public void ensureClick()
                        {
                            PlacePageActivity.action(mContext,true);
                        }
                    });
                }
                else if (sendMessageOutput.getAckType() == 1)
                {
                    Toaster.showShort(mContext, sendMessageOutput.getMessage());
                }
                else
                {
                    Toaster.showShort(mContext, "分享成功");
                    // messageId arrives as text, is parsed as long and narrowed to int. The ACK is
                    // sent only while the socket client is open, with the time in seconds as the
                    // chat screen sends it, which fits an int.
                    int messageId = (int) Long.parseLong(sendMessageOutput.getMessageId());
                    if (BookApplication.client != null && BookApplication.client.isOpen())
                        BookApplication.jWebSClientService.messageACK(messageId, (int) (System.currentTimeMillis() / 1000));
                    else
                        return;
                }
                break;
            case "simple_delete_success":
                toast("筆記刪除成功");
                finish();
                break;
            case "note_is_good":
                // A like request from elsewhere, handled like a double tap.
                showIsGood();
                break;
            case "fun_group_by_success":
                // Joining the fan group unlocks the note without the purchase check.
                mIsFree = true;
                if (isAudio)
                {
                    unlock_audio_tv.setVisibility(View.GONE);
                    audio_play_iv.setImageResource(R.drawable.ic_voice_check_stop);
                    audio_seekBar.setTouch(true);
                    if (mMediaPlayer!=null){
                        mMediaPlayer.start();
                    }
                }
                else
                {
                    EventBus.getDefault().post(new EventMessage<>("note_buy_success", true));
                    unlock_note_iv_tv.setVisibility(View.GONE);
                }
                break;
        }
    }
    private ShareChartBottomFragment shareChartBottomFragment;

    /**
     * Current user's id from the cache, 0 when there is none; compared with the author id.
     */
    private int user_id_ = 0;
    /**
     * Row positions captured by reply and load-more taps; the success events insert rows relative
     * to them, so the list must not shift in between.
     */
    private int reply_position = 0;
    private int load_position = 0;

    /**
     * Reply target set by comment row taps and sent by the commit button when flag is 2.
     */
    private int comment_id = 0;
    private int parent_reply_user_id = 0;
    private int parent_reply_id = 0;
    MultiTypeAdapter multiTypeAdapter = null;
    private Items items;
    /**
     * 1 for a top-level comment, 2 for a reply.
     */
    private int flag = 1;
    /**
     * Play button toggle state, read and flipped on every play tap.
     */
    private boolean isSelected = false;
    private ArrayList<NoteReleaseData.NoteImageBean> noteImageBeans = new ArrayList<>();
    /**
     * Selected image index, used to download the current image and for the share chart.
     */
    private int mCurrentItem = 0;
    private List<NoteDetailBean.AtUserListBean> atUserListBeanList = new ArrayList<>();

    /**
     * Likes the note only if it is not liked yet, so a double tap never unlikes; it then shows and
     * plays the animation and hides it when it ends.
     */
    private void showIsGood()
    {
        if (!isLike)
        {
            like_num = noteDetailBean.getLike_count();
            noteModel.do_like(mContext, note_id, 1);
        }

        lottieLikeanim.setVisibility(View.VISIBLE);
        lottieLikeanim.playAnimation();
        // One end listener at a time: the one of an earlier double tap is dropped.
        lottieLikeanim.removeAllAnimatorListeners();
        lottieLikeanim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                lottieLikeanim.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Renders the watermark layout to a bitmap using the first watermark domain from the cached
     * "app_domain" config; returns null unless that config has a non-empty title and at least one
     * domain.
     */
    private Bitmap getWaterMark()
    {
        Bitmap watermark_bitmap = null;
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        View mView = mLayoutInflater.inflate(R.layout.water_mark_view, null);
        LinearLayout water_mark_ll = mView.findViewById(R.id.water_mark_ll);
        TextView watermark_domains_tv = mView.findViewById(R.id.watermark_domains_tv);
        //配置
        appDomainBean appDomainBean = (appDomainBean) ACache.get(mContext).getAsObject("app_domain");
        if (appDomainBean != null && !TextUtils.isEmpty(appDomainBean.getWatermark_title()) && appDomainBean.getWatermark_domains() != null && appDomainBean.getWatermark_domains().size() > 0)
        {
            watermark_domains_tv.setText(appDomainBean.getWatermark_domains().get(0));
            FileUtil.layoutView(water_mark_ll, mContext);
            watermark_bitmap = FileUtil.loadBitmapFromView(water_mark_ll);
        }
        return watermark_bitmap;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // When the window gains focus on an image note, the guide popup is offered.
        if (hasFocus && noteDetailBean != null && noteDetailBean.getNote_type() == 1)
        {
            showGuidePouWin();
        }
    }
}
