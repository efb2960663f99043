/*
 * Shows one image full screen from a URL passed in the starting Intent and, when asked, lets the
 * user save it. action packs the URL and the download flag as extras; init reads them, loads the
 * image with Glide and caches the loaded drawable by URL. Tapping the download icon requests
 * storage permissions, and a granted permission saves the cached drawable as a bitmap, shows a
 * toast and closes the screen. Tapping the image closes it.
 */
package x2415.xiaohongshu.books.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseActivity;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.FileUtil;

public class BigPictureViewActivity extends BaseActivity {

  @BindView(R.id.photo_img_iv)
  ImageView photo_img_iv;

  @BindView(R.id.ic_talk_pic_download)
  ImageView ic_talk_pic_download;

  private String url = "";
  private boolean isDownload = false;
  /**
   * Holds at most the one drawable for url, put there by the Glide callback and taken out by
   * savePhoto.
   */
  private Map<String, Drawable> cacheMap = new HashMap<>();

  /**
   * The extra keys "url" and "download" must match the ones init reads.
   */
  public static void action(Context context, String url, boolean isDownload) {
    Intent intent = new Intent(context, BigPictureViewActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("download", isDownload);
    context.startActivity(intent);
  }

  @Override
  protected void bindLayout() {
    setContentView(R.layout.activity_big_picture_view);
  }

  @Override
  protected void init() {
    QMUIStatusBarHelper.translucent(mContext);
    url = getIntent().getStringExtra("url");
    isDownload = getIntent().getBooleanExtra("download", false);
    // The download icon is shown only when the flag was true; a missing extra defaults to false.
    if (isDownload) {
      ic_talk_pic_download.setVisibility(View.VISIBLE);
    } else {
      ic_talk_pic_download.setVisibility(View.GONE);
    }
    // A missing url extra leaves url null; isEmpty treats null and "" alike, so no load starts and
    // a later save finds nothing in the map.
    if (!TextUtils.isEmpty(url)) {
      // cleared before loading, since a cached image may be delivered synchronously
      cacheMap.clear();
      Glide.with(mContext)
          .load(url)
          .apply(AppUtils.loadingRequestOptions())
          .into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
              photo_img_iv.setImageDrawable(resource);
              cacheMap.put(url, resource);
            }
          });
    }
    photo_img_iv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    ic_talk_pic_download.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        saveImage(url);
      }
    });
  }

  /**
   * 保存圖片
   */
  private void saveImage(final String url) {
    new RxPermissions(mContext)
        .requestEach(
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        ).subscribe(new Consumer<Permission>() {
      @Override
      public void accept(Permission permission) throws Exception {
        // requestEach emits one Permission per requested name, so this can run twice for a single
        // tap; denied permissions are ignored.
        if (permission.granted) {
          savePhoto(url);
        }
      }
    });
  }

  /**
   * 保存已加载的图片
   */
  private void savePhoto(String url) {
    // Null until the image has loaded, so tapping download earlier saves nothing. Taken out, so
    // the second granted permission of requestEach does not save it again.
    Drawable drawable = cacheMap.remove(url);
    if (drawable != null) {
      // An animated image arrives as a GifDrawable; its first frame is saved.
      FileUtil.saveImage(mContext, drawable instanceof GifDrawable ? ((GifDrawable) drawable).getFirstFrame()
          : ((BitmapDrawable) drawable).getBitmap());
      toast("保存成功");
      // The viewer closes only after a save; when nothing was cached, the screen stays open.
      finish();
    }
  }

}
