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
 * 笔记的一页图片。参数:isFree、position、imgHeight(各页统一的高度)、imgList。
 * 未解锁笔记第一页之后的图片不加载;双击发出 "note_is_good";
 * 只加载当前页及左右相邻页("note_change_position" 告知当前页);"note_buy_success"(true)后解锁
 */
public class BigImgViewFragment extends BaseFragment {
    private ImageView big_img_iv;
    private List<NoteDetailBean.NoteImageListBean> imgList;
    private int position = 0;
    private boolean isFree = true;
    /**
     * 当前页,笔记打开时为 0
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
        big_img_iv = (ImageView) view.findViewById(R.id.big_img_iv);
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
     * 在当前页附近、且未锁定时加载一次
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
                // 笔记页发出 true 表示已解锁;NoteModel 发出的 NoteCheckBean 由笔记页判断后再转发
                if (Boolean.TRUE.equals(message.getObj())) {
                    isFree = true;
                    loadImage();
                }
                break;
        }
    }
}
