/*
 * Lists sign-in ad images, center-cropped with 8dp rounded corners. Tapping an ad opens its link
 * either in the app's WebViewActivity with the ad title or through BookHelperUtils.openUrl,
 * depending on open_type.
 */
package x2415.xiaohongshu.books.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.WebViewActivity;
import x2415.xiaohongshu.books.bean.VodAdsData;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.BookHelperUtils;

public class SignInAdapter extends BaseQuickAdapter<VodAdsData, BaseViewHolder> {
    private SignInAdapter mAdapter;
    private Context mContext;
    private MultiTransformation<Bitmap> multiLeft;

    public SignInAdapter(Context context) {
        super(R.layout.adapter_sign_in_ad_item_layout);
        mContext = context;
        // Built once per adapter and reused for every ad image; the crop runs before the corners
        // are rounded.
        multiLeft = new MultiTransformation<Bitmap>(new CenterCrop(),new RoundedCornersTransformation(AppUtils.dip2px(mContext,8),0, RoundedCornersTransformation.CornerType.ALL));

    }

    @Override
    protected void convert(BaseViewHolder helper, final VodAdsData item) {
        ImageView avatar = helper.getView(R.id.vod_top_head_img);
        Glide.with(mContext)
                .load(new GlideUrl(item.getImage()))
                .apply(RequestOptions.bitmapTransform(multiLeft))
                .apply(AppUtils.loadingRequestOptions())
                .into(avatar);
        // The click is set on the vod_top_head_rl container, so the whole ad area responds, not
        // only the image.
        helper.getView(R.id.vod_top_head_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open_type 1 keeps the link inside the app's web view with the ad title; any
                // other value, 0 included, goes through BookHelperUtils.openUrl.
                if(item.getOpen_type() == 1){
                    WebViewActivity.action(mContext,item.getTitle(),item.getLink());
                }else{
                    BookHelperUtils.openUrl(mContext,item.getLink());
                }
            }
        });
    }
}
