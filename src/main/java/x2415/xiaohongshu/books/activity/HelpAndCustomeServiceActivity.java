/*
 * Collects a help request from a question type, chosen from a list loaded at start, plus free text
 * and images. Each picked image is uploaded at once, and only after the upload succeeds are its
 * local path and returned address appended to images and imageUrls. The two lists therefore keep
 * the same length and order, and deleting removes the same index from both. Submit requires a type
 * and text, then sends the type id, the text and the uploaded addresses.
 */
package x2415.xiaohongshu.books.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.adapter.QuestionImgAdapter;
import x2415.xiaohongshu.books.adapter.QuestionTypeAdapter;
import x2415.xiaohongshu.books.bean.HelpListBean;
import x2415.xiaohongshu.books.bean.ResponseBean;
import x2415.xiaohongshu.books.bean.UploadBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.http.UploadHttpUtil;
import x2415.xiaohongshu.books.view.OnItemOtherClickListener;
import x2415.xiaohongshu.books.view.TitleBar;

/**
 * Help and customer service: pick a question type (app_help_list), describe the problem, add up to three images
 * (each is uploaded as soon as it is picked), and submit with app_help_submit.
 */
public class HelpAndCustomeServiceActivity extends BaseSwipeActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.question_type_rlv)
    RecyclerView question_type_rlv;
    @BindView(R.id.question_ed)
    EditText question_ed;
    @BindView(R.id.question_img_rlv)
    RecyclerView question_img_rlv;
    private QuestionTypeAdapter typeAdapter;
    private QuestionImgAdapter imgAdapter;
    /**
     * Local paths are used for display and uploaded addresses for submitting; the two match one to one.
     */
    private List<String> images = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();
    /**
     * -1 means no type chosen yet; submit refuses to send until a tap replaces it with a real id.
     */
    private int help_id = -1;

    public static void action(Context context) {
        context.startActivity(new Intent(context, HelpAndCustomeServiceActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_help_service);
    }

    @Override
    protected void init() {
        title_bar.setRightViewText("提交");
        title_bar.showRightView(true);
        title_bar.setOnRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        typeAdapter = new QuestionTypeAdapter(R.layout.item_question_type);
        // Both grids use three columns.
        question_type_rlv.setLayoutManager(new GridLayoutManager(mContext, 3));
        question_type_rlv.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped type's server id is kept for submit, and notifyPosition moves the
                // highlight to that cell.
                help_id = typeAdapter.getItem(position).getHelp_id();
                typeAdapter.notifyPosition(position);
            }
        });
        imgAdapter = new QuestionImgAdapter(mContext, images);
        question_img_rlv.setLayoutManager(new GridLayoutManager(mContext, 3));
        question_img_rlv.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(new OnItemOtherClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the "add" cell (placed after the last image) opens the picker.
                if (position == images.size()) {
                    // 188 is the request code onActivityResult checks; only the first picked image
                    // is used there.
                    PictureSelector.create(mContext).openGallery(PictureMimeType.ofImage()).selectionMode(1).forResult(188);
                }
            }

            @Override
            public void onItemDelete(int position) {
                // The same index is removed from both lists, which stay aligned because upload
                // appends to them together; the adapter was built on images, so notifying redraws
                // it.
                images.remove(position);
                imageUrls.remove(position);
                imgAdapter.notifyDataSetChanged();
            }
        });
        // The type list loads once when the screen opens; until it arrives no type can be chosen.
        requestFactory.app_help_list(new HashMap<String, String>(), new ProgressObserver<>(new OnResponseListener<HelpListBean>() {
            @Override
            public void onSuccess(HelpListBean bean) {
                typeAdapter.setNewData(bean.getList());
            }
        }, mContext, true));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (!list.isEmpty()) {
                upload(list.get(0).getPath());
            }
        }
    }

    private void upload(final String path) {
        List<String> list = new ArrayList<>();
        list.add(path);
        // The single path goes up as a one-element list to the upload address held in
        // UploadHttpUtil.url.
        UploadHttpUtil.appUpload(mContext, UploadHttpUtil.url, list, 5, new UploadHttpUtil.UploadHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                // Gson returns null for an empty reply, which falls into the error toast just like
                // a code other than 1 or missing data.
                UploadBean uploadBean = new Gson().fromJson(result, UploadBean.class);
                if (uploadBean != null && uploadBean.getCode() == 1 && uploadBean.getData() != null) {
                    // Both lists grow only here and together, so an image whose upload failed is
                    // never shown or submitted.
                    images.add(path);
                    imageUrls.add(uploadBean.getData().getFile());
                    imgAdapter.notifyDataSetChanged();
                } else {
                    toast(getString(R.string.privacy_setting_upload_wrong));
                }
            }

            @Override
            public void onFailed() {
                toast(getString(R.string.privacy_setting_upload_wrong));
            }
        });
    }

    private void submit() {
        String content = question_ed.getText().toString().trim();
        // The type is checked before the text, so with neither set only the type hint appears.
        if (help_id == -1) {
            toast(getString(R.string.help_choose_type));
            return;
        }
        if (isEmpty(content)) {
            toast(getString(R.string.help_input_question));
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("help_id", help_id);
        map.put("content", content);
        // Image addresses are separated by commas.
        map.put("images", TextUtils.join(",", imageUrls));
        requestFactory.app_help_submit(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean data) {
                // The screen closes only on a success flag; otherwise the server's message is
                // shown and the input stays for another try.
                if (data.isSuccess()) {
                    toast(getString(R.string.help_submit_success));
                    finish();
                } else {
                    toast(data.message);
                }
            }
        }, mContext, true));
    }
}
