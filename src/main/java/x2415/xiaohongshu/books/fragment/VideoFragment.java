/*
 * Plays a vertically paged feed of video notes inside its activity. noteIds holds the note id of
 * each page in order, and VideoPagerAdapter tags every page view with that id, so playerAt and
 * showDetail find a page's player by note id. Turning to a page pauses the old player, clears
 * detail and fetches note_view. The response fills the bars and binds the page's cover and URL,
 * starting playback only when the note is unlocked. Button presses ask NoteModel or FeedbackModel
 * to act, and the UI changes only when videoEvent receives their success message.
 */
package x2415.xiaohongshu.books.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pb.Tcp;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.baseBottomSheetFrag.AddFansGroupFragment;
import x2415.xiaohongshu.books.baseBottomSheetFrag.ShareChartBottomFragment;
import x2415.xiaohongshu.books.bean.DislikeReasonListBean;
import x2415.xiaohongshu.books.bean.FbReasonList;
import x2415.xiaohongshu.books.bean.NoteCheckBean;
import x2415.xiaohongshu.books.bean.NoteDetailBean;
import x2415.xiaohongshu.books.bean.NoteListBean;
import x2415.xiaohongshu.books.bean.NoteUserAlbumList;
import x2415.xiaohongshu.books.bean.WalletInfoBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.model.FeedbackModel;
import x2415.xiaohongshu.books.model.NoteModel;
import x2415.xiaohongshu.books.popupWindow.CollectSuccessPouWin;
import x2415.xiaohongshu.books.popupWindow.CommentPouWin;
import x2415.xiaohongshu.books.popupWindow.CreateAlbumPouWin;
import x2415.xiaohongshu.books.popupWindow.DislikePouWin;
import x2415.xiaohongshu.books.popupWindow.ReportNotesPouWin;
import x2415.xiaohongshu.books.popupWindow.SelectAlbumPouWin;
import x2415.xiaohongshu.books.popupWindow.SharePouWin;
import x2415.xiaohongshu.books.popupWindow.ShareUserPouWin;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.DialogUtils;
import x2415.xiaohongshu.books.utils.EventMessage;
import x2415.xiaohongshu.books.utils.RxTimerUtil;
import x2415.xiaohongshu.books.utils.SPUtils;
import x2415.xiaohongshu.books.view.VerticalViewPager;
import x2415.xiaohongshu.books.vip.PlacePageActivity;

/**
 * Video notes: vertical paging with one player per page; the title bar, the bottom bar (like, collect, comment)
 * and the unlock panel follow the current page's note (note_view).
 * The first page is the opened note, later ones are fetched by source: home_search takes the videos of the same
 * search (search_note), anything else takes the discover page's videos (discover_note).
 * The buttons work as in NoteBrowsingActivity; results come back as NoteModel's EventMessage (received only while
 * resumed).
 */
public class VideoFragment extends BaseFragment {
    /**
     * Filled by ButterKnife.bind in onCreateView and nulled again by unbinder.unbind in
     * onDestroyView, so they are usable only while the view exists.
     */
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.like_iv)
    ImageView like_iv;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.like_tv)
    TextView like_tv;
    @BindView(R.id.collect_iv)
    ImageView collect_iv;
    @BindView(R.id.collect_tv)
    TextView collect_tv;
    @BindView(R.id.comment_tv)
    TextView comment_tv;
    @BindView(R.id.unlock_note_ll)
    LinearLayout unlock_note_ll;
    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;
    @BindView(R.id.title_rl)
    RelativeLayout title_rl;
    @BindView(R.id.verticalviewpager)
    VerticalViewPager mVerticalViewpager;
    Unbinder unbinder;

    /**
     * Maps page index to note id. Index 0 is the opened note, and getVideos appends only ids not
     * yet present, so every id appears once and can serve as a page's view tag.
     */
    private final List<Integer> noteIds = new ArrayList<>();
    private String source;
    private String search;
    /**
     * Next page of the source list; noMore once an empty page is fetched.
     */
    private int page = 1;
    /**
     * True while a list request is out, so the prefetch in select cannot start a second request
     * for the same page.
     */
    private boolean loading = false;
    private boolean noMore = false;
    private PagerAdapter pagerAdapter;
    /**
     * Index into noteIds of the selected page.
     */
    private int current = 0;
    /**
     * The current page's note detail; null until fetched.
     */
    private NoteDetailBean detail;
    /**
     * Local copies of the current note's state, taken from detail in showDetail and afterwards
     * flipped by the success events rather than refetched.
     */
    private boolean isLike, isCollect, isFree;
    private int comment_count;

    private final NoteModel noteModel = new NoteModel();
    /**
     * The user's albums, replaced on each album-list event; collectClick picks its path by the
     * size of this list.
     */
    private final List<NoteUserAlbumList.ListBean> albums = new ArrayList<>();
    /**
     * Name and new-album flag are set just before a collect request and read by showCollectSuccess
     * when the success event arrives.
     */
    private String album_name;
    private boolean is_add;
    private CreateAlbumPouWin albumPouWin;
    private CollectSuccessPouWin collectSuccessPouWin;
    /**
     * Drives the timed auto-dismiss of the collect prompt, and is cancelled when the view is
     * destroyed.
     */
    private final RxTimerUtil rxTimerUtil = new RxTimerUtil();
    private final FeedbackModel feedbackModel = new FeedbackModel();
    private SharePouWin sharePouWin;
    private SelectAlbumPouWin selectAlbumPouWin;
    private DislikePouWin dislikePouWin;
    /**
     * Reason lists cached after their first fetch, so the report and dislike menus fetch them only
     * once.
     */
    private FbReasonList fbReasonList;
    private DislikeReasonListBean dislikeReasonListBean;

    /**
     * Arguments are read back in onCreateView; source "home_search" makes later pages come from
     * search results for the search text.
     */
    public static VideoFragment getInstance(int note_id, String source, String search) {
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("note_id", note_id);
        bundle.putString("source", source);
        bundle.putString("search", search);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.finish();
            }
        });
        source = getArguments().getString("source");
        search = getArguments().getString("search");
        // The fragment object can outlive its view, so the list is rebuilt from the arguments on
        // each inflate instead of keeping old pages.
        noteIds.clear();
        noteIds.add(getArguments().getInt("note_id"));
        pagerAdapter = new VideoPagerAdapter();
        mVerticalViewpager.setAdapter(pagerAdapter);
        mVerticalViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The page-change listener reports only changes, so the first page is selected here. Its
        // page view may not exist yet; in that case instantiateItem binds it once detail arrives.
        select(0);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause unregisters, so registration is renewed on each resume; the check avoids
        // registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The album list is refreshed on every resume, so collectClick works from a current list.
        noteModel.note_user_album_list(mContext);
        IjkVideoView player = playerAt(current);
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        IjkVideoView player = playerAt(current);
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending prompt dismiss from running after the views are gone.
        rxTimerUtil.cancel();
        // Only the current page's player is released here; destroyItem releases the players of
        // pages the pager removes.
        IjkVideoView player = playerAt(current);
        if (player != null) {
            player.release();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private IjkVideoView playerAt(int position) {
        // Finds the page by its note-id tag. Returns null when the pager is unbound or that page
        // is not currently instantiated, so callers must check.
        View page = mVerticalViewpager == null ? null : mVerticalViewpager.findViewWithTag(noteIds.get(position));
        return page == null ? null : page.findViewById(R.id.video_view);
    }

    /**
     * Turns to a page: stops the previous page and fetches this page's detail; near the end, fetches the source's
     * next page.
     */
    private void select(int position) {
        // Pauses the page being left, found with the old current index before it is overwritten.
        IjkVideoView player = playerAt(current);
        if (player != null) {
            player.pause();
        }
        current = position;
        // Clearing detail makes onClick ignore taps until this page's note_view answer arrives, so
        // no action uses the previous note's data.
        detail = null;
        parent.findViewById(R.id.ic_video_replay).setVisibility(View.GONE);
        getDetail(noteIds.get(position));
        // Prefetches on the last or second-last page: with 5 ids, positions 3 and 4 trigger it,
        // and with only the opened note, position 0 triggers it at once.
        if (position >= noteIds.size() - 2) {
            getVideos();
        }
    }

    private void getDetail(final int note_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("note_id", note_id);
        requestFactory.note_view(map, new ProgressObserver<>(new OnResponseListener<NoteDetailBean>() {
            @Override
            public void onSuccess(NoteDetailBean bean) {
                // Already turned to another page, or the view is destroyed.
                if (getView() == null || note_id != noteIds.get(current)) {
                    return;
                }
                // Reached only when the answer is for the page still shown; a late answer for page
                // 0 after swiping to page 1 was dropped above.
                detail = bean;
                showDetail();
            }
        }, mContext, false));
    }

    private void showDetail() {
        // A flag equal to 1 means liked or collected; any other value counts as not.
        isLike = detail.getIs_like() == 1;
        isCollect = detail.getIs_collect() == 1;
        comment_count = detail.getComment_count();
        // Free, bought or one's own notes can be watched directly.
        isFree = detail.getNote_coin() == 0 || detail.getIs_buy() == 1 || detail.getUser_id() == (int) SPUtils.get("user_id", 0);
        ((TextView) title_rl.findViewById(R.id.video_user_tv)).setText(detail.getUser_name());
        ((TextView) bottom_ll.findViewById(R.id.video_title_tv)).setText(detail.getNote_title());
        like_iv.setSelected(isLike);
        like_tv.setText(AppUtils.formatCount(detail.getLike_count()));
        collect_iv.setSelected(isCollect);
        collect_tv.setText(AppUtils.formatCount(detail.getCollect_count()));
        comment_tv.setText(AppUtils.formatCount(comment_count));
        // The unlock panel is the only way into a locked note's video, since bindPage will not
        // start it.
        unlock_note_ll.setVisibility(isFree ? View.GONE : View.VISIBLE);
        // If the page view already exists it is bound now; if not, instantiateItem binds it when
        // created, so whichever comes last does the binding.
        View page = mVerticalViewpager.findViewWithTag(noteIds.get(current));
        if (page != null) {
            bindPage(page);
        }
    }

    /**
     * Cover and play URL; a locked note does not play.
     */
    private void bindPage(View page) {
        // With an empty cover URL no load starts and the cover view keeps its previous image.
        if (!TextUtils.isEmpty(detail.getNote_cover())) {
            Glide.with(mContext).load(new GlideUrl(detail.getNote_cover())).into((ImageView) page.findViewById(R.id.video_cover_iv));
        }
        IjkVideoView player = page.findViewById(R.id.video_view);
        // The URL is set even for a locked note, so unlock only needs to call start.
        player.setUrl(detail.getNote_media_url());
        if (isFree) {
            player.start();
        }
    }

    /**
     * Fetches the source's next page of videos and appends them (ones already present are not added again).
     */
    private void getVideos() {
        // Drops the call while a request is out or after an empty page has been seen.
        if (loading || noMore) {
            return;
        }
        loading = true;
        HashMap<String, Object> map = new HashMap<>();
        // The list is requested with note_type 2, and the loop below keeps only items with that
        // same type.
        map.put("note_type", 2);
        map.put("page", page);
        ProgressObserver<NoteListBean> observer = new ProgressObserver<>(new OnResponseListener<NoteListBean>() {
            @Override
            public void onSuccess(NoteListBean bean) {
                loading = false;
                // The page number advances on every answer, empty ones included.
                page++;
                if (bean.getList() == null || bean.getList().isEmpty()) {
                    noMore = true;
                    return;
                }
                int size = noteIds.size();
                for (NoteListBean.ListBean item : bean.getList()) {
                    if (item.getNote_type() == 2 && !noteIds.contains(item.getNote_id())) {
                        noteIds.add(item.getNote_id());
                    }
                }
                // A page that added nothing, for example ten items all already listed, makes it
                // ask for the next page at once. This repeats until a page adds ids or comes back
                // empty; loading is already false, so the guard lets the call through.
                if (noteIds.size() == size) {
                    getVideos();
                } else {
                    // Ids are only appended, so pages already built keep their positions and the
                    // adapter just needs the larger count.
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        }, mContext, false);
        // The search path adds the search text and fixed sort and group values; other sources call
        // discover_note with the bare paging map.
        if ("home_search".equals(source)) {
            map.put("q", search);
            map.put("note_sort", 0);
            map.put("group_id", 0);
            requestFactory.SearchNoteBean(map, observer);
        } else {
            requestFactory.discover_note(map, observer);
        }
    }

    @OnClick({R.id.iv_more, R.id.like_ll, R.id.collect_ll, R.id.comment_ll, R.id.unlock_note_video_ll, R.id.ic_video_replay})
    public void onClick(View view) {
        // Taps before the current detail arrives do nothing.
        if (detail == null) {
            return;
        }
        // Captured once, so the callbacks below act on the note that was current at the tap.
        final int note_id = noteIds.get(current);
        switch (view.getId()) {
            case R.id.like_ll:
                // Sends -1 to undo an existing like and 1 to like; the icon and count change only
                // on NOTE_DO_LIKE_SUCCESS.
                noteModel.do_like(mContext, note_id, isLike ? -1 : 1);
                break;
            case R.id.collect_ll:
                collectClick(note_id);
                break;
            case R.id.comment_ll:
                CommentPouWin commentPouWin = new CommentPouWin(mContext, new CommentPouWin.ActionClickListener() {
                    @Override
                    public void ensureClick(String str) {
                        // This only sends the text; the count goes up on NOTE_DO_COMMENT_SUCCESS.
                        noteModel.note_do_comment(mContext, note_id, 0, str, null);
                    }

                    @Override
                    public void faceClick(boolean isShow) {
                    }
                }, Arrays.asList(getResources().getStringArray(R.array.comment_faces)), getString(R.string.video_comment_hint), null);
                commentPouWin.setBackgroundDrawable(new BitmapDrawable());
                commentPouWin.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_more:
                // The menu is told whether the note is the user's own, by comparing the note's
                // user id with the stored "user_id".
                sharePouWin = new SharePouWin(mContext, detail.getNote_type(), detail.getUser_id() == (int) SPUtils.get("user_id", 0), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sharePouWin.dismiss();
                        share(v.getId(), note_id);
                    }
                });
                sharePouWin.setBackgroundDrawable(new BitmapDrawable());
                sharePouWin.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.unlock_note_video_ll:
                unlockClick(note_id);
                break;
            case R.id.ic_video_replay:
                // Hides the button at once; the replay restarts only an unlocked note, so on a
                // locked one the tap just hides it.
                view.setVisibility(View.GONE);
                IjkVideoView player = playerAt(current);
                if (player != null && isFree) {
                    player.release();
                    player.start();
                }
                break;
        }
    }

    /**
     * Same as NoteBrowsingActivity.share (the items of the more menu).
     */
    private void share(int id, int note_id) {
        // The dislike and report items take two steps the first time: the missing reason list is
        // fetched, and its success event calls back into showDislike, or into this method with the
        // report id.
        switch (id) {
            case R.id.share_friend_ll:
                ShareUserPouWin shareUserPouWin = new ShareUserPouWin(mContext, 1, detail, null, "");
                shareUserPouWin.setBackgroundDrawable(new BitmapDrawable());
                shareUserPouWin.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ic_content_share_chart:
                ShareChartBottomFragment chart = new ShareChartBottomFragment(detail, 0);
                chart.setmPosition(-1);
                chart.show(getChildFragmentManager(), "shareChart");
                break;
            case R.id.ic_content_share_link:
                // Copies the note's share URL to the clipboard and confirms with a toast.
                AppUtils.copy(mContext, detail.getShare_url());
                toast("複製成功,分享給好友們吧!");
                break;
            case R.id.ic_content_share_dislike:
                if (dislikeReasonListBean != null) {
                    showDislike();
                } else {
                    feedbackModel.dislike_reason_list(mContext);
                }
                break;
            case R.id.ic_content_share_report:
                if (fbReasonList != null) {
                    new ReportNotesPouWin(mContext, 2, note_id, fbReasonList).showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                } else {
                    feedbackModel.feedback_reason_list(mContext);
                }
                break;
            case R.id.ic_content_share_delete:
                // On success, the SIMPLE_DELETE_SUCCESS event finishes the activity.
                noteModel.simple_delete(mContext, note_id);
                break;
        }
    }

    private void showDislike() {
        // The popup's own click listener sends the user on to the report flow for the current
        // note.
        dislikePouWin = new DislikePouWin(mContext, dislikeReasonListBean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(R.id.ic_content_share_report, noteIds.get(current));
            }
        });
        dislikePouWin.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same as NoteBrowsingActivity.collectClick: with no album, collects into a newly created 「个人专辑」; with one
     * album, collects straight into it.
     */
    private void collectClick(int note_id) {
        // Tapping a collected note undoes the collect with -1, naming the first album, or 0 when
        // the list is empty.
        if (isCollect) {
            noteModel.noteDoCollect(mContext, note_id, albums.isEmpty() ? 0 : albums.get(0).getNote_album_id(), -1, "");
        } else if (albums.isEmpty()) {
            album_name = "个人专辑";
            is_add = true;
            // Album id 0 with a name asks for a new album under that name; is_add true tells the
            // success path to refetch the albums.
            noteModel.noteDoCollect(mContext, note_id, 0, 1, album_name);
        } else if (albums.size() == 1) {
            album_name = albums.get(0).getName();
            is_add = false;
            // With one album, collects with its id and an empty name.
            noteModel.noteDoCollect(mContext, note_id, albums.get(0).getNote_album_id(), 1, "");
        } else {
            // Selecting an album posts "select_album"; a new album is created as in the collect-success prompt.
            selectAlbumPouWin = new SelectAlbumPouWin(mContext, albums, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAlbumPouWin.dismiss();
                    newAlbum(note_id);
                }
            });
            selectAlbumPouWin.setBackgroundDrawable(new BitmapDrawable());
            selectAlbumPouWin.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * The collect-success prompt, closed automatically after 3 seconds; offers to collect into a new album
     * instead.
     */
    private void showCollectSuccess() {
        // Closes the create-album popup when the collect came from newAlbum, before the prompt
        // takes its place.
        if (albumPouWin != null) {
            albumPouWin.dismiss();
        }
        final int note_id = noteIds.get(current);
        // Built from album_name and is_add as left by whichever path sent the collect, plus the
        // cover and the album count.
        collectSuccessPouWin = new CollectSuccessPouWin(mContext, album_name, detail.getNote_cover(), albums.size(), is_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxTimerUtil.cancel();
                collectSuccessPouWin.dismiss();
                // Any button closes the prompt and stops the timer; only the new-album button goes
                // on to newAlbum.
                if (v.getId() != R.id.to_new_album_ll) {
                    return;
                }
                newAlbum(note_id);
            }
        });
        collectSuccessPouWin.setBackgroundDrawable(new BitmapDrawable());
        collectSuccessPouWin.showAtLocation(parent, Gravity.BOTTOM, 0, 150);
        // Closes the prompt when the timer fires, unless a button already dismissed it.
        rxTimerUtil.timer(3, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                if (collectSuccessPouWin.isShowing()) {
                    collectSuccessPouWin.dismiss();
                }
            }
        });
    }

    /**
     * Collects into a newly created album.
     */
    private void newAlbum(final int note_id) {
        AppUtils.showOrHide(mContext);
        albumPouWin = new CreateAlbumPouWin(mContext, detail.getNote_cover(), new CreateAlbumPouWin.ActionClickListener() {
            @Override
            public void ensureClick(String title) {
                // An empty title does nothing, and no collect request is sent.
                if (!TextUtils.isEmpty(title)) {
                    album_name = title;
                    is_add = true;
                    // Already collected and moving to the new album: mark it as not collected first; the success
                    // event marks it back.
                    if (isCollect) {
                        // Example: a collected note with count 10 becomes 9 and not collected; the
                        // success event then flips it to collected and adds one, back to 10, and
                        // shows the prompt for the new album.
                        isCollect = false;
                        detail.setCollect_count(detail.getCollect_count() - 1);
                    }
                    noteModel.noteDoCollect(mContext, note_id, 0, 1, title);
                }
            }
        });
        albumPouWin.setBackgroundDrawable(new BitmapDrawable());
        albumPouWin.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same as NoteBrowsingActivity: a fan-group note is unlocked by joining the fan group, others are bought with
     * book coins (going to top up when the balance is too low).
     */
    private void unlockClick(final int note_id) {
        // group_id 1 marks a fan-group note: confirming the dialog opens the join sheet, and
        // FUN_GROUP_BY_SUCCESS later unlocks the note.
        if (detail.getGroup_id() == 1) {
            DialogUtils.showFanGroupDialog(mContext, new DialogUtils.ActionClickListener() {
                @Override
                public void ensureClick() {
                    new AddFansGroupFragment(mContext, detail.getUser_id(), detail.getUser_head_img()).show(getChildFragmentManager(), "addFansGroup");
                }
            });
            return;
        }
        // The current balance is fetched first, so the dialog can show it next to the price.
        requestFactory.user_wallet(new HashMap<String, Object>(), new ProgressObserver<>(new OnResponseListener<WalletInfoBean>() {
            @Override
            public void onSuccess(WalletInfoBean bean) {
                final String book_coin = bean.getUser_wallet().getBook_coin();
                DialogUtils.showUnlockDialog(mContext, detail.getNote_coin() + getString(R.string.video_unlock_coin), book_coin, new DialogUtils.ActionDoubleClickListener() {
                    @Override
                    public void ensureClick() {
                        // ensureClick opens PlacePageActivity with true and buys nothing.
                        PlacePageActivity.action(mContext, true);
                    }

                    @Override
                    public void cancelClick() {
                        // cancelClick buys: the balance string is parsed as a double and compared
                        // with the price, so "12.5" buys a 10-coin note, while a 20-coin note
                        // opens PlacePageActivity with false.
                        if (Double.parseDouble(book_coin) >= detail.getNote_coin()) {
                            noteModel.note_buy(mContext, note_id);
                        } else {
                            PlacePageActivity.action(mContext, false);
                        }
                    }
                });
            }
        }, mContext, false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoEvent(EventMessage message) {
        switch (message.getTag()) {
            case NoteModel.NOTE_USER_ALBUM_LIST_SUCCESS:
                NoteUserAlbumList albumList = (NoteUserAlbumList) message.getObj();
                // Cleared even when the answer has no list, which leaves albums empty.
                albums.clear();
                if (albumList.getList() != null) {
                    albums.addAll(albumList.getList());
                }
                break;
            case NoteModel.NOTE_DO_LIKE_SUCCESS:
                // Ignored while detail is null, so a success that arrives during a page change
                // leaves the new page's flags alone.
                if (detail != null) {
                    isLike = !isLike;
                    detail.setLike_count(detail.getLike_count() + (isLike ? 1 : -1));
                    like_iv.setSelected(isLike);
                    like_tv.setText(AppUtils.formatCount(detail.getLike_count()));
                }
                break;
            case NoteModel.NOTE_DO_COLLECT_SUCCESS:
                if (detail != null) {
                    // Toggles rather than sets: every success flips the state, which is why
                    // newAlbum pre-clears isCollect before a move.
                    isCollect = !isCollect;
                    detail.setCollect_count(detail.getCollect_count() + (isCollect ? 1 : -1));
                    collect_iv.setSelected(isCollect);
                    collect_tv.setText(AppUtils.formatCount(detail.getCollect_count()));
                    if (isCollect) {
                        // Fetch the album list again when a new album was created.
                        if (is_add) {
                            noteModel.note_user_album_list(mContext);
                        }
                        // The prompt appears only when the note became collected, not on an
                        // uncollect.
                        showCollectSuccess();
                    }
                }
                break;
            case NoteModel.NOTE_DO_COMMENT_SUCCESS:
                // The count grows locally by one; it is reset from detail when a page is shown.
                comment_tv.setText(AppUtils.formatCount(++comment_count));
                break;
            case NoteModel.NOTE_BUY_SUCCESS:
                // NoteBrowsingActivity also posts a Boolean with this tag; only a NoteCheckBean counts.
                if (message.getObj() instanceof NoteCheckBean && ((NoteCheckBean) message.getObj()).getIs_paid() != 0) {
                    toast(getString(R.string.video_buy_success));
                    // Refreshes the wallet after a purchase, then lets the video play.
                    noteModel.getWalletData(mContext);
                    unlock();
                }
                break;
            case AddFansGroupFragment.FUN_GROUP_BY_SUCCESS:
                unlock();
                break;
            case "select_album":
                NoteUserAlbumList.ListBean album = (NoteUserAlbumList.ListBean) message.getObj();
                album_name = album.getName();
                is_add = false;
                // Collects into the album chosen in SelectAlbumPouWin, for the note that is
                // current now.
                noteModel.noteDoCollect(mContext, noteIds.get(current), album.getNote_album_id(), 1, "");
                break;
            case FeedbackModel.FB_REASON_LIST_SUCCESS:
                fbReasonList = (FbReasonList) message.getObj();
                // Re-enters share with the report id now that the list is cached, which opens the
                // report popup.
                share(R.id.ic_content_share_report, noteIds.get(current));
                break;
            case FeedbackModel.DISLIKE_REASON_LIST_SUCCESS:
                dislikeReasonListBean = (DislikeReasonListBean) message.getObj();
                showDislike();
                break;
            case FeedbackModel.DISLIKE_SUBMIT_SUCCESS:
                if (dislikePouWin != null) {
                    dislikePouWin.dismiss();
                }
                break;
            case NoteModel.SIMPLE_DELETE_SUCCESS:
                toast("筆記刪除成功");
                // The deleted note is closed by finishing the whole activity rather than by
                // removing its page.
                mContext.finish();
                break;
            case "pt_ack_send_message":
                // Same as NoteBrowsingActivity: 2 needs a membership, 1 shows the server's message, anything else
                // means sent.
                Tcp.SendMessageOutput ack = (Tcp.SendMessageOutput) message.getObj();
                if (ack.getAckType() == 2) {
                    DialogUtils.showVipDialog(mContext, new DialogUtils.ActionClickListener() {
                        @Override
                        public void ensureClick() {
                            PlacePageActivity.action(mContext, true);
                        }
                    });
                } else {
                    toast(ack.getAckType() == 1 ? ack.getMessage() : "分享成功");
                }
                break;
        }
    }

    private void unlock() {
        isFree = true;
        unlock_note_ll.setVisibility(View.GONE);
        // If the page view is absent, instantiateItem binds it later and bindPage starts it, since
        // isFree is now true.
        IjkVideoView player = playerAt(current);
        if (player != null) {
            player.start();
        }
    }

    /**
     * One player and cover per page, tagged with note_id.
     */
    private class VideoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One page per note id, so appending ids adds pages at the end.
            return noteIds.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page view itself is the key object returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(mContext).inflate(R.layout.item_video_page, container, false);
            // The tag is the Integer note id, which findViewWithTag matches by equals in playerAt
            // and showDetail.
            page.setTag(noteIds.get(position));
            final int note_id = noteIds.get(position);
            // Show the replay button when the current page finishes playing.
            ((IjkVideoView) page.findViewById(R.id.video_view)).addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {
                }

                @Override
                public void onPlayStateChanged(int playState) {
                    // Shows replay only when the finished player belongs to the selected page and
                    // the view still exists; pages the pager keeps beside it stay silent.
                    if (playState == IjkVideoView.STATE_PLAYBACK_COMPLETED && getView() != null && note_id == noteIds.get(current)) {
                        getView().findViewById(R.id.ic_video_replay).setVisibility(View.VISIBLE);
                    }
                }
            });
            container.addView(page);
            // Covers a detail that arrived before this page was built; other pages wait until they
            // are selected.
            if (detail != null && position == current) {
                bindPage(page);
            }
            return page;
        }

        /**
         * Each removed page releases its player before leaving the container, so only instantiated
         * pages hold players.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            ((IjkVideoView) ((View) object).findViewById(R.id.video_view)).release();
            container.removeView((View) object);
        }
    }
}
