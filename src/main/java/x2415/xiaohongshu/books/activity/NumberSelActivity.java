/*
 * Shows the R.array.area_codes entries one per row through a BaseQuickAdapter. A tapped row is cut
 * down to the digits after its last '+', wrapped in an EventMessage keyed NUMBER_SUCCESS on the
 * default EventBus, and the page then finishes.
 */
package x2415.xiaohongshu.books.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.utils.EventMessage;

/**
 * desc   : Picks a phone area code; tapping one posts a "number_success" event (the code, e.g. "86"), which the
 * bind-bank-card page receives.
 */
public class NumberSelActivity extends BaseSwipeActivity {
    /**
     * The key put on the posted EventMessage; it is public so that other classes can compare an
     * incoming message's key against it.
     */
    public static final String NUMBER_SUCCESS = "number_success";

    /**
     * Plain launch with no extras; the list comes entirely from the string-array resource.
     */
    public static void action(Context context) {
        context.startActivity(new Intent(context, NumberSelActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_number_sel);
    }

    @Override
    protected void init() {
        RecyclerView recyclerView = findViewById(R.id.number_rlv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_number_sel) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_number_tv, item);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each item is "name +code"; take the digits after the +.
                String item = (String) adapter.getItem(position);
                // For "China +86", lastIndexOf('+') is 6 and substring(7) gives "86". An entry
                // with no '+' gives -1, so substring(0) posts the whole entry unchanged.
                EventBus.getDefault().post(new EventMessage<>(NUMBER_SUCCESS, item.substring(item.lastIndexOf('+') + 1)));
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
        // Arrays.asList wraps the resource array in a fixed-size list, and the adapter shows it as
        // is, in resource order.
        adapter.setNewData(Arrays.asList(getResources().getStringArray(R.array.area_codes)));
    }
}
