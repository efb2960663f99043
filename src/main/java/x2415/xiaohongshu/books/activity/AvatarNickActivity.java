/*
 * Lets a user pick and crop a square avatar, enter a nickname, and save both before going to the
 * main screen. A text watcher and the crop result each update the name or avatar and recolor the
 * go button. The click handler checks the inputs again. Then the avatar is uploaded, its returned
 * file name is saved, and the name is saved, each step starting only after the one before
 * succeeds. Back is blocked, so this screen is left only through that chain.
 */
package x2415.xiaohongshu.books.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import x2415.xiaohongshu.books.MainActivity;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.ResponseBean;
import x2415.xiaohongshu.books.bean.UploadBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.http.UploadHttpUtil;

public class AvatarNickActivity extends BaseActivity {

    @BindView(R.id.avatar_iv)
    ImageView avatar_iv;
    @BindView(R.id.btn_login_picture_add)
    ImageView btn_login_picture_add;
    @BindView(R.id.nike_name_ed)
    EditText nike_name_ed;
    @BindView(R.id.avatar_nick_go)
    TextView avatar_nick_go;
    /**
     * Local path of the cropped image. It stays empty until a crop result arrives, and both
     * changeGo and the click check test it for emptiness.
     */
    private String avatar = "";
    private String name = "";
    public static void action(Context context) {
        Intent intent = new Intent(context, AvatarNickActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_avatar_nick);
    }

    @Override
    protected void init() {
        nike_name_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads from the field rather than from s; both give the current text, and
                // changeGo needs name up to date.
                name = nike_name_ed.getText().toString();
                changeGo();
            }
        });
    }

    @OnClick({R.id.avatar_iv, R.id.avatar_nick_go})
    public void onViewClick(View view) {
        // The same handler serves both bound views, so it switches on the clicked id.
        switch (view.getId()) {
            case R.id.avatar_iv:
                updateImage();
                break;
            case R.id.avatar_nick_go:
                // Checks run in order avatar, empty name, then length, so the user sees one
                // message per click for the first missing input.
                if (TextUtils.isEmpty(avatar)) {
                    toast(getString(R.string.please_upload_avatar));
                    return;
                }
                name = nike_name_ed.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    toast(getString(R.string.please_input_nick));
                    return;
                }
                // Length is counted in UTF-16 chars: "a" (1) and a 25-char name are both refused,
                // while 2 to 24 chars pass.
                if (name.length() < 2 || name.length() > 24) {
                    toast(getString(R.string.please_2_24_nick));
                    return;
                }
                upHeadImg(avatar);
                break;
        }
    }

    /**
     * Only changes the look. A grey button still reaches onViewClick, which does its own checks.
     */
    private void changeGo() {
        if (!TextUtils.isEmpty(avatar) && !TextUtils.isEmpty(name)) {
            avatar_nick_go.setBackground(getDrawable(R.drawable.shape_21_ff2442));
        } else {
            avatar_nick_go.setBackground(getDrawable(R.drawable.shape_25_666666));
        }
    }

    private void updateImage() {
        RxPermissions permissions = new RxPermissions(mContext);
        // One combined result, so the picker opens once when all three are granted.
        permissions.requestEachCombined("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // With the combined request this is true only when all three are granted.
                        // Otherwise nothing happens and no message is shown.
                        if (permission.granted) {
                            select();
                        }
                    }
                });
    }

    private void select() {
        // Single selection, camera allowed, crop forced at 1:1 with a circle overlay. The request
        // code 188 must match the check in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .hideBottomControls(false)
                .circleDimmedLayer(true)
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (list != null && !list.isEmpty()) {
                    LocalMedia localMedia = list.get(0);
                    // Only cropped items are taken. A result without a crop path leaves avatar and
                    // the button unchanged.
                    if (localMedia.isCut()) {
                        Glide.with(mContext).load(localMedia.getCutPath()).apply(RequestOptions.circleCropTransform()).into(avatar_iv);
                        avatar = localMedia.getCutPath();
                        changeGo();
                    }
                }
            }
        }
    }

    /**
     * Chain: upload the file, store the returned file name as user_head_img, then save user_name.
     * The app moves to the main screen only after the last step succeeds. A failed upload leaves
     * the user here with the same message as a refused one, and the button sends it again.
     */
    private void upHeadImg(String head) {
        List<String> list = new ArrayList<>();
        list.add(head);
        UploadHttpUtil.appUpload(mContext, UploadHttpUtil.url, list, 4, new UploadHttpUtil.UploadHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                UploadBean uploadBean = new Gson().fromJson(result, UploadBean.class);
                // Only a code of 1 with a data block counts as success. A null parse result, any
                // other code or missing data shows the upload error.
                if (uploadBean != null && uploadBean.getCode() == 1 && uploadBean.getData() != null) {
                    updateInfo(uploadBean.getData().getFile());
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

    /**
     * First save: writes the uploaded file name to the user_head_img column. If the reply is not a
     * success, nothing is shown and the user can press go again, which uploads the file again.
     */
    private void updateInfo(String head) {
        HashMap<String, String> map = new HashMap<>();
        map.put("col_name", "user_head_img");
        map.put("col_value", head);
        requestFactory.update_info(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean t) {
                if (t.isSuccess()) {
                    updateInfo();
                }
            }
        }, mContext, false));
    }

    /**
     * Second save: sends the nickname taken at click time. Only its success opens the main screen
     * and closes this one.
     */
    private void updateInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_name", name);
        requestFactory.updateInfo(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean t) {
                if (t.isSuccess()) {
                    MainActivity.toMain(mContext);
                    finish();
                } else {
                    toast(getString(R.string.commit_failed));
                }
            }
        }, mContext, false));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back keeps the user here until the profile is saved. Other keys return false
        // without reaching super, so the activity does no default handling for them.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return false;
    }

}
