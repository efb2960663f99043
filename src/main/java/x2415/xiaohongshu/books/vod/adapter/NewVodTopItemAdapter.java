/*
 * Fills each row of a section's featured list from one VodListData item. A row shows the cover,
 * loaded through Glide with a center crop and rounded corners, and a badge only when note_cin is
 * non-zero. Tapping the row opens the player for that note_id. No title text is set here.
 */
package x2415.xiaohongshu.books.vod.adapter;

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
import x2415.xiaohongshu.books.bean.VodListData;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.vod.VodPlayActivity;

public class NewVodTopItemAdapter extends BaseQuickAdapter<VodListData, BaseViewHolder> {
    private Context mContext;
    /**
     * Created once in the constructor with a 10 dp corner radius in pixels, and reused by every
     * row's image request.
     */
    private MultiTransformation<Bitmap> multiLeft;

    public NewVodTopItemAdapter(Context context) {
        super(R.layout.adapter_new_vod_top_item_layout);
        mContext = context;
        multiLeft = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(mContext, 10.0F), 0, RoundedCornersTransformation.CornerType.ALL));
    }

    @Override
    protected void convert(BaseViewHolder helper, VodListData item) {
        ImageView imageView = helper.getView(R.id.vod_top_head_img);
        GlideUrl glideUrl = new GlideUrl(item.getNote_cover());
        Glide.with(mContext).load(glideUrl)
                .apply(RequestOptions.bitmapTransform(multiLeft))
                .apply(AppUtils.loadingRequestOptions())
                .into(imageView);
        // Visibility is set in both branches because recycled holders otherwise keep the previous
        // item's badge: 0 hides it, and any other value shows it.
        if (item.getNote_cin() == 0) helper.setVisible(R.id.vod_top_head_view_img, false);
        else helper.setVisible(R.id.vod_top_head_view_img, true);
        // A new listener is attached per bind, so the tap uses the note_id of the item this holder
        // shows now.
        helper.getView(R.id.vod_top_head_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VodPlayActivity.action(mContext, item.getNote_id());
            }
        });
    }
}
