/*
 * Draws the sections of one category tab as a single vertical list with two kinds of row. A
 * section row shows the category name, a vertical list of featured items handled by
 * NewVodTopItemAdapter, and a two-column grid handled by NewVodItemAdapter. An ad row shows one
 * rounded image, and a tap opens its link in WebViewActivity or through BookHelperUtils.openUrl.
 * Each bean's viewType, set by the fragment that fills the data, picks the kind of row. Exceptions
 * thrown while binding either kind are caught and printed, so the bind call returns instead of
 * failing.
 */
package x2415.xiaohongshu.books.vod.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.WebViewActivity;
import x2415.xiaohongshu.books.bean.VodAdsData;
import x2415.xiaohongshu.books.bean.VodReBean;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.BookHelperUtils;
import x2415.xiaohongshu.books.vod.VodListActivity;

public class NewVodReAdapter extends BaseQuickAdapter<VodReBean.TypeListBean, BaseViewHolder> {
    /**
     * Row type codes that are also the values of TypeListBean.viewType. The fragment writes 2 for
     * ad rows.
     */
    private static final int LIST = 1;
    private static final int PIC = 2;
    private Context mContext;
    private MultiTransformation<Bitmap> multiLeft;

    public NewVodReAdapter(Context context) {
        // No single layout is given here, because each row type registers its own layout with the
        // delegate below.
        super(null);
        mContext = context;
        multiLeft = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(mContext, 10.0F), 0, RoundedCornersTransformation.CornerType.ALL));
        setMultiTypeDelegate(new MultiTypeDelegate<VodReBean.TypeListBean>() {
            @Override
            protected int getItemType(VodReBean.TypeListBean typeListBean) {
                if (typeListBean.getViewType() == LIST) {//列表
                    return LIST;
                } else if (typeListBean.getViewType() == PIC) {//图片
                    return PIC;
                }
                // Any other viewType, such as 0 or 3, is drawn with the section layout.
                return LIST;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(LIST, R.layout.adapter_new_vod_list_layout)
                .registerItemType(PIC, R.layout.adapter_new_vod_pic_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, VodReBean.TypeListBean item) {
        // The holder's view type is the one the delegate picked, so each case reads only the views
        // of its own layout. A type outside both cases binds nothing.
        switch (helper.getItemViewType()) {
            case LIST:
                try {
                    setListData(helper, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PIC:
                try {
                    setPicData(helper, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setListData(BaseViewHolder helper, VodReBean.TypeListBean item) {
        // Tapping the section header opens VodListActivity for this category's name and id, with
        // the fixed arguments 2 and 0.
        helper.getView(R.id.vod_top_ly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VodListActivity.action(mContext, 2, item.getType_name(), item.getType_id(), 0);
            }
        });
        helper.setText(R.id.vod_top_name_tv, item.getType_name());
        RecyclerView topRecyclerview = helper.getView(R.id.vod_item_top_recyclerview);
        // The featured list is shown only for a non-null, non-empty r_list and is hidden
        // otherwise, so a recycled row doesn't show an earlier section's list.
        if (item.getR_list() != null && item.getR_list().size() > 0) {
            topRecyclerview.setVisibility(View.VISIBLE);
            // A new layout manager and child adapter are made on every bind, so the nested list is
            // rebuilt from r_list each time the row is shown.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            NewVodTopItemAdapter adapter = new NewVodTopItemAdapter(mContext);
            adapter.setNewData(item.getR_list());
            topRecyclerview.setLayoutManager(linearLayoutManager);
            topRecyclerview.setAdapter(adapter);
        } else topRecyclerview.setVisibility(View.GONE);

        RecyclerView recyclerView = helper.getView(R.id.vod_item_recyclerview);
        if (item.getVod_list() != null && item.getVod_list().size() > 0) {
            // Two columns: a vod_list of 5 items fills three rows, and the last row holds one
            // cell.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            NewVodItemAdapter adapter = new NewVodItemAdapter(mContext);
            adapter.setNewData(item.getVod_list());
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else recyclerView.setVisibility(View.GONE);
    }

    private void setPicData(BaseViewHolder helper, VodReBean.TypeListBean item) {
        ImageView imageView = helper.getView(R.id.new_vod_pic_img);
        VodAdsData vodAdsData = item.getVodAdsData();
        // With no ad data, no image load is started for this row.
        if (vodAdsData != null) {
            GlideUrl glideUrl = new GlideUrl(vodAdsData.getImage());
            Glide.with(mContext).load(glideUrl)
                    .apply(RequestOptions.bitmapTransform(multiLeft))
                    .apply(AppUtils.loadingRequestOptions())
                    .into(imageView);
        }
        // The listener captures this bind's vodAdsData, so a tap acts on the ad the row was last
        // bound to.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row with no ad data opens nothing.
                if (vodAdsData == null) return;
                // open_type 1 opens the link inside WebViewActivity with the ad's title as the
                // page title. Any other value hands the link to BookHelperUtils.openUrl.
                if (vodAdsData.getOpen_type() == 1)
                    WebViewActivity.action(mContext, vodAdsData.getTitle(), vodAdsData.getLink());
                else BookHelperUtils.openUrl(mContext, vodAdsData.getLink());
            }
        });
    }

}
