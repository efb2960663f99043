/*
 * Supplies item_splash rows, each holding one item_bg image view, to a RecyclerView that can keep
 * scrolling almost without end; no per-position data is bound.
 */
package x2415.xiaohongshu.books.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.utils.AppUtils;

public class SplashAdapter extends RecyclerView.Adapter<SplashAdapter.ViewHolder> {

    private int imgWidth = AppUtils.getDisplayWidth();
    public SplashAdapter(Context context) {

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_splash, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE makes the list practically endless, and since nothing is bound, every
        // position looks the same.
        return Integer.MAX_VALUE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item_bg;

        public ViewHolder(View view) {
            super(view);
            item_bg = view.findViewById(R.id.item_bg);

        }
    }
}
