/*
 * Feeds a picture-picker grid of at most three slots. Picked image paths are shown center-cropped
 * with 8dp rounded corners and a delete badge, followed by an add slot while fewer than three are
 * held. Taps on an image, the add slot or a delete badge go to the OnItemOtherClickListener with
 * the bound position, and the listener decides what to do.
 */
package x2415.xiaohongshu.books.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.view.OnItemOtherClickListener;

public class QuestionImgAdapter extends RecyclerView.Adapter<QuestionImgAdapter.ViewHolder> {
    private List<String> mDataList;
    private Context context;
    private OnItemOtherClickListener onItemClickListener;
    public MultiTransformation<Bitmap> multiLeft;

    public QuestionImgAdapter(Context context, List<String> dataList) {
        this.mDataList = dataList;
        this.context = context;
        // Center crop runs before the corner rounding, so the corners are cut on the cropped
        // bitmap: 8dp radius, no margin, all four corners.
        multiLeft = new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(context, 8), 0, RoundedCornersTransformation.CornerType.ALL));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_picture_editing, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // the slot after the last picture is the "add" button
        if (mDataList == null || position == mDataList.size()) {
            viewHolder.item_flag_iv.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.ic_release_edit_add).into(viewHolder.item_iv);
        } else {
            String path = mDataList.get(position);
            Glide.with(context)
                    .load(path)
                    .apply(RequestOptions.bitmapTransform(multiLeft))
                    .into(viewHolder.item_iv);
            viewHolder.item_flag_iv.setVisibility(View.VISIBLE);
            viewHolder.item_flag_iv.setImageResource(R.drawable.ic_feedback_delete);
        }
        // position is the one captured at bind time; the add slot sends onItemClick with a
        // position equal to the list size, which lets the listener tell it apart from a picture.
        viewHolder.item_flag_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemDelete(position);
                }
            }
        });
        viewHolder.item_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the grid at three slots: a null list gives 1 (only add), two paths give 3 (two
        // pictures and add), and three or more give 3 with no add slot, so a fourth path is never
        // shown.
        if (mDataList == null) {
            return 1;
        } else if (mDataList.size() >= 3) {
            return 3;
        } else {
            return mDataList.size() + 1;
        }
    }


    public void setOnItemClickListener(OnItemOtherClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item_iv, item_flag_iv;

        ViewHolder(View view) {
            super(view);
            item_iv = view.findViewById(R.id.item_iv);
            item_flag_iv = view.findViewById(R.id.item_flag_iv);

        }

    }
}
