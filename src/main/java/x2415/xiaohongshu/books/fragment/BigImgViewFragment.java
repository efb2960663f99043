package x2415.xiaohongshu.books.fragment;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.NoteDetailBean;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.EventMessage;

/**
 * One image page of a note. Arguments: isFree, position, imgHeight (one height shared by all pages), imgList.
 * For a note not yet unlocked, images after the first page are not loaded; a double tap posts "note_is_good";
 * only the current page and its neighbours on either side are loaded ("note_change_position" gives the current
 * page); unlocks after "note_buy_success" (true).
 */
public class BigImgViewFragment extends BaseFragment {
    private ImageView big_img_iv;
    private List<NoteDetailBean.NoteImageListBean> imgList;
    private int position = 0;
    private boolean isFree = true;
    /**
     * The current page; 0 when the note is opened.
     */
    private int mCurrent = 0;
    private boolean mLoaded = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_big_img_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        big_img_iv = view.findViewById(R.id.big_img_iv);
        Bundle args = getArguments();
        isFree = args.getBoolean("isFree", true);
        position = args.getInt("position", 0);
        imgList = args.getParcelableArrayList("imgList");
        ViewGroup.LayoutParams params = big_img_iv.getLayoutParams();
        params.height = args.getInt("imgHeight", AppUtils.getDisplayWidth());
        big_img_iv.setLayoutParams(params);

        final GestureDetector detector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                EventBus.getDefault().post(new EventMessage<>("note_is_good"));
                return true;
            }
        });
        big_img_iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        loadImage();
    }

    /**
     * Loads once, when near the current page and not locked.
     */
    private void loadImage() {
        if (mLoaded || big_img_iv == null || imgList == null || position >= imgList.size()) {
            return;
        }
        if (Math.abs(position - mCurrent) > 1 || (!isFree && position > 0)) {
            return;
        }
        mLoaded = true;
        Glide.with(this).load(imgList.get(position).getImage_url()).apply(AppUtils.loadingRequestOptions()).into(big_img_iv);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        big_img_iv = null;
        mLoaded = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imgEvent(EventMessage message) {
        switch (message.getTag()) {
            case "note_change_position":
                mCurrent = (Integer) message.getObj();
                loadImage();
                break;
            case "note_buy_success":
                // The note page posts true when unlocked; a NoteCheckBean posted by NoteModel is checked by the
                // note page, which then forwards it.
                if (Boolean.TRUE.equals(message.getObj())) {
                    isFree = true;
                    loadImage();
                }
                break;
        }
    }
}
