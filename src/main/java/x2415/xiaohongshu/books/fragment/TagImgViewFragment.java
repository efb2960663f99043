/*
 * Shows one image from the "imgUrl" argument and lays draggable tags over it, talking to the rest
 * of the app through the default EventBus. When Glide delivers the bitmap, initTagInfo sizes the
 * tag layer to the image's height at display width, capped at the screen height minus 180dp, and
 * replays the tags held in mTagList at fractions of that size. A TAG_IMG event whose code equals
 * this fragment's position adds a tag, and a URL_IMG event whose id matches swaps the picture and
 * lays everything out again. After a tag is added or a drag ends, saveTag re-reads the layer's
 * children into mTagList and posts that list under TAG_LIST.
 */
package x2415.xiaohongshu.books.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.EventMessage;
import x2415.xiaohongshu.books.view.tag.RandomDragTagLayout;
import x2415.xiaohongshu.books.view.tag.RandomDragTagView;
import x2415.xiaohongshu.books.view.tag.TagModel;

/*标签*/

public class TagImgViewFragment extends BaseFragment {

    ImageView photoView;//展示图片


    /**
     * Layer that holds the tag views; initTagInfo sets its height and saveTag reads its children
     * as the source of truth.
     */
    RandomDragTagLayout mRandomDragTagLayout;
    /**
     * Delete icon shown only while a tag is being dragged; initTagInfo pins it to the bottom
     * centre and lifts it when the image is shorter than the available area.
     */
    ImageView ic_release_photo_delete;

    String imgUrl;

    /**
     * Compared with the event code for TAG_IMG and with the TagModel id for URL_IMG, so only the
     * matching fragment reacts.
     */
    int position = 0;//标识
    /**
     * Tag positions stored as fractions of the layer's width and height, filled by saveTag and
     * replayed after every image load.
     */
    List<TagModel> mTagList = new ArrayList<>();

    public static final String TAG_LIST = "tag_list";

    /**
     * Incoming tag asking to add a tag; the event code carries the target position and the object
     * is a TagModel.
     */
    public static final String TAG_IMG = "tag_img";
    /**
     * Incoming tag for replacing the image; the TagModel id is the target position and its text is
     * the new URL.
     */
    public static final String URL_IMG = "url_img";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Paired with the unregister in onDestroyView, so each recreated view registers once and
        // unregisters once.
        EventBus.getDefault().register(this);

        return inflater.inflate(R.layout.fragment_tag_img_view, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photoView = view.findViewById(R.id.photo_view);
        ic_release_photo_delete = view.findViewById(R.id.ic_release_photo_delete);
        mRandomDragTagLayout = view.findViewById(R.id.tag_content);
        // Both arguments are required; getArguments() is dereferenced without a check.
        imgUrl = getArguments().getString("imgUrl");
        position = getArguments().getInt("position");
        Glide.with(mContext).asBitmap().load(imgUrl).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // Image height when scaled to the display width, in integer arithmetic: a
                // 1000x1500 bitmap on a 1080px display gives 1080*1500/1000 = 1620.
                int imgHeight = AppUtils.getDisplayWidth() * resource.getHeight() / resource.getWidth();

                initTagInfo(imgHeight);
                // Returning false lets Glide go on and set the bitmap into photoView.
                return false;
            }
        }).into(photoView);
    }

    private void initTagInfo(int imgHeight) {
        int screenH = AppUtils.getDisplayHeight() - AppUtils.dip2px(180);  //屏幕高度减去 180dp
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Caps the layer at the usable height: with screenH 1800, a 1620 image keeps 1620, while a
        // 2400 image is cut to 1800.
        if (imgHeight > screenH) {
            params.height = screenH;
        } else {
            params.height = imgHeight;
        }
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mRandomDragTagLayout.setLayoutParams(params);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Only a shorter image moves the icon up: screenH 1800 and imgHeight 1620 give a bottom
        // margin of 900 - 810 = 90px plus 40dp.
        if (screenH > imgHeight) {
            params2.bottomMargin = (screenH / 2 - imgHeight / 2) + AppUtils.dip2px(40);
        }
        ic_release_photo_delete.setLayoutParams(params2);
        // Replays saved tags against the layer's new pixel size; at 1080 by 1620, a tag at x 0.5
        // and y 0.25 lands at (540, 405).
        remoceAndChangeTagPosition(AppUtils.getDisplayWidth()*1.0f,params.height*1.0f);
    }

    /**
     * New tags start at the layer's centre (0.5, 0.5) with a random side; the list is posted only
     * when addTagView reports success.
     */
    private void addTagImageView(String text, int id) {
        if (mRandomDragTagLayout.addTagView(id,
                text, 0.5f, 0.5f, new Random().nextBoolean(), new RandomDragTagView.OnRandomDragListener() {
                    @Override
                    public void onStartDrag() {
                        ic_release_photo_delete.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStopDrag() {
                        ic_release_photo_delete.setVisibility(View.GONE);
                        // Posting after the drag ends sends listeners the final positions rather
                        // than intermediate ones.
                        EventBus.getDefault().post(new EventMessage<>(TAG_LIST, saveTag(true)));
                    }
                })) {
            EventBus.getDefault().post(new EventMessage<>(TAG_LIST, saveTag(true)));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because both branches touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tagEvent(EventMessage eventObj) {
        switch (eventObj.getTag()) {
            case TAG_IMG:
                //添加标签
                TagModel tagObj = (TagModel) eventObj.getObj();
                int tagId = tagObj.id;
                // The TagModel is cast before this check, so every TAG_IMG event must carry one,
                // even those meant for other positions.
                if (eventObj.getCode() == position) {
                    String name = tagObj.text;
                    addTagImageView(name, tagId);
                }
                break;
            case URL_IMG:
                //替换图片
                TagModel imgUrlObj = (TagModel) eventObj.getObj();
                if (imgUrlObj.id == position) {
                    // Same load path as onViewCreated; the callback reruns initTagInfo, which
                    // re-lays out the layer and replays mTagList for the new image size.
                    Glide.with(mContext).asBitmap().load(imgUrlObj.text).listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            int imgHeight = AppUtils.getDisplayWidth() * resource.getHeight() / resource.getWidth();
                            initTagInfo(imgHeight);
                            return false;
                        }
                    }).into(photoView);
                }
                break;
        }

    }


    /**
     * Removes every child of the layer, then re-adds one tag view per saved TagModel, scaling its
     * fractional x and y by the given pixel size; clearing first keeps repeated layouts from
     * duplicating tags.
     */
    private void remoceAndChangeTagPosition(float widthPixels, float heightPixels) {
        mRandomDragTagLayout.removeAllViews();
        if (mTagList.size() > 0) {
            for (TagModel tagObj : mTagList) {
                mRandomDragTagLayout.addTagViewWithListenr(tagObj.id, tagObj.text,
                        tagObj.x * widthPixels, tagObj.y * heightPixels, tagObj.direction, new RandomDragTagView.OnRandomDragListener() {
                            @Override
                            public void onStartDrag() {
                                ic_release_photo_delete.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onStopDrag() {
                                ic_release_photo_delete.setVisibility(View.GONE);
                                EventBus.getDefault().post(new EventMessage<>(TAG_LIST, saveTag(true)));
                            }
                        });
            }
        }
    }

    /**
     * Rebuilds mTagList from the layer's RandomDragTagView children in child order, skipping other
     * child types. With have true, positions come from each view's percent translation rounded by
     * AppUtils.getFloat2; with false, every tag gets 0.5 because b2 is 0 * i = 0. The returned
     * list is the field itself, so a later call clears and refills the same object a receiver was
     * given.
     */
    private List<TagModel> saveTag(boolean have) {
        //重新生成
        mTagList.clear();
        for (int i = 0; i < mRandomDragTagLayout.getChildCount(); i++) {
            View childAt = mRandomDragTagLayout.getChildAt(i);
            if (childAt instanceof RandomDragTagView) {
                RandomDragTagView v = (RandomDragTagView) childAt;
                TagModel tagData = new TagModel();
                tagData.id = v.getTagId();
                tagData.direction = v.isShowLeftView();
                tagData.text = v.getTagText();
                BigDecimal b1 = new BigDecimal(Float.toString(0.5f));
                // 0 * i is always 0, so b1 + b2 is 0.5 for every index.
                BigDecimal b2 = new BigDecimal(Float.toString(0 * i));
                if (!have) {
                    tagData.x = b1.add(b2).floatValue();
                } else {
                    // An exact zero is stored as 0.0 without going through getFloat2.
                    if (v.getPercentTransX() == 0.0f) {
                        tagData.x = 0.0f;
                    } else {
                        tagData.x = AppUtils.getFloat2(v.getPercentTransX());
                    }
                }

                if (!have) {
                    tagData.y = b1.add(b2).floatValue();
                } else {
                    if (v.getPercentTransY() == 0.0f) {
                        tagData.y = 0.0f;
                    } else {
                        tagData.y = AppUtils.getFloat2(v.getPercentTransY());
                    }
                }
                mTagList.add(tagData);
                // Debug log of each saved tag's fractions and its view width.
                Log.e("zhong", tagData.x + "*" + tagData.y + "saveTag: " + v.getWidth());
            }
        }
        return mTagList;
    }

}
