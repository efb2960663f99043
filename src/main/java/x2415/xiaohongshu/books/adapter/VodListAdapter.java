/*
 * Binds video notes into list cards: a cover of fixed height with rounded, center-cropped corners,
 * the title, a free-or-SVIP tag, a tag3 view driven by hd_status and a duration label. Tapping a
 * card opens VodPlayActivity for that note's id.
 */
package x2415.xiaohongshu.books.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/**
 * 视频列表适配器
 */

public class VodListAdapter extends BaseQuickAdapter<VodListData, BaseViewHolder> {
    /**
     * Cover height in dp, given by the caller and converted to pixels on each bind.
     */
    private int mDp=0;
    private Context mContext;
    private MultiTransformation<Bitmap> multiLeft;

    public VodListAdapter(Context context, int dp) {
        super(R.layout.item_vod_page_view);
        mContext = context;
        mDp = dp;
        multiLeft = new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(mContext, 8), 0, RoundedCornersTransformation.CornerType.ALL));

    }

    @Override
    protected void convert(BaseViewHolder holder, final VodListData item) {
        ImageView iv_cover = holder.getView(R.id.item_movie_cover_iv);
        // New params on every bind: full width and a height of mDp, e.g. 120dp becomes 360px at
        // density 3. They replace the params the layout file gave the cover.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.height = AppUtils.dip2px(mDp);
        iv_cover.setLayoutParams(params);
        Glide.with(mContext)
                .load(new GlideUrl(item.getNote_cover()))
                .apply(RequestOptions.bitmapTransform(multiLeft))
                .apply(AppUtils.loadingRequestOptions())
                .into(iv_cover);
        holder.setText(R.id.item_movie_name_tv, item.getNote_title());
        TextView tv_tag1 = holder.getView(R.id.item_movie_tag1);
        //是否免费，１为需要ｖｉｐ才能观看，视频列表会出现ｖｉｐ标签,０则不会
        if (item.getNote_cin() == 0){
            tv_tag1.setText("限免");
            tv_tag1.setBackgroundResource(R.drawable.ic_movie_tag2);
        }else{
            tv_tag1.setText("SVIP");
            tv_tag1.setBackgroundResource(R.drawable.ic_movie_tag1);
        }

        // The tag3 view's visibility follows hd_status == 1 and is set on every bind, so a
        // recycled card never keeps the previous card's state.
        if (item.getHd_status() == 1)
            holder.setGone(R.id.item_movie_tag3, true);
        else
            holder.setGone(R.id.item_movie_tag3, false);
        int duration = item.getHd_duration();
        // A positive hd_duration is formatted by AppUtils.stringForTime; zero or a negative value
        // shows the fixed text 05:00.
        if (duration > 0){
            Log.i("Itemtime:", "time" + duration);
            holder.setText(R.id.item_movie_time, AppUtils.stringForTime(duration));}
        else
            holder.setText(R.id.item_movie_time, "05:00");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VodPlayActivity.action(mContext,item.getNote_id());
            }
        });
    }

}
