/*
 * Fills each cell of a section's two-column grid from one VodListData item. A cell shows the cover
 * image, loaded through Glide with a center crop and rounded corners, and the title text. It also
 * shows a badge only when note_cin is non-zero. Tapping the cell opens the player for that
 * note_id.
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

public class NewVodItemAdapter extends BaseQuickAdapter<VodListData, BaseViewHolder> {
    private Context mContext;
    /**
     * Built once per adapter and reused by every cell's image load, so the corner radius is worked
     * out only once: 10 dp converted to pixels for this context.
     */
    private MultiTransformation<Bitmap> multiLeft;

    public NewVodItemAdapter(Context context) {
        super(R.layout.adapter_new_vod_item_layout);
        mContext = context;
        multiLeft = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(mContext, 10.0F), 0, RoundedCornersTransformation.CornerType.ALL));
    }

    @Override
    protected void convert(BaseViewHolder helper, VodListData item) {
        ImageView imageView = helper.getView(R.id.new_vod_item_img);
        GlideUrl glideUrl = new GlideUrl(item.getNote_cover());
        Glide.with(mContext).load(glideUrl)
                .apply(RequestOptions.bitmapTransform(multiLeft))
                .apply(AppUtils.loadingRequestOptions())
                .into(imageView);
        helper.setText(R.id.new_vod_item_name_tv, item.getNote_title());
        // Zero hides the badge and any other value, negative ones too, shows it. Both branches set
        // visibility on every bind because recycled holders keep the state of their last item.
        if (item.getNote_cin() == 0) helper.setVisible(R.id.new_vod_item_vip_img, false);
        else helper.setVisible(R.id.new_vod_item_vip_img, true);
        // A new listener replaces the one left from the holder's previous item on each bind, so a
        // tap always uses the note_id of the item now shown.
        helper.getView(R.id.new_vod_item_ly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VodPlayActivity.action(mContext, item.getNote_id());
            }
        });
    }
}
