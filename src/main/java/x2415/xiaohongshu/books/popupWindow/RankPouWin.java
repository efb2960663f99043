/*
 * Bottom picker that creates one centered 48dp row per string in list. The row at index selected
 * is coloured color_ff2442 and the rest color_333333. Each row reports its own index to the
 * listener, and only the cancel item dismisses the popup here.
 */
package x2415.xiaohongshu.books.popupWindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.utils.AppUtils;

/**
 * Ranking criterion picker: lists the options at the bottom with the current one in red; tapping an option
 * calls ensureClick(index), and the caller closes the popup.
 */
public class RankPouWin extends PopupWindow {

    public RankPouWin(Context context, List<String> list, int selected, final RankOnClickListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_rank_layout, null);
        LinearLayout rank_ll = view.findViewById(R.id.rank_ll);
        for (int i = 0; i < list.size(); i++) {
            // A final copy of i is needed so each anonymous listener keeps its own index.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(list.get(i));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(15);
            // If selected matches no index, for example -1, every row gets color_333333.
            item.setTextColor(context.getResources().getColor(i == selected ? R.color.color_ff2442 : R.color.color_333333));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener must be non-null, or the first tap throws.
                    listener.ensureClick(position);
                }
            });
            // Rows get a fixed height of 48dp converted to pixels by dip2px, at full width.
            rank_ll.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dip2px(48)));
        }
        view.findViewById(R.id.rank_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public interface RankOnClickListener {
        void ensureClick(int position);
    }
}
