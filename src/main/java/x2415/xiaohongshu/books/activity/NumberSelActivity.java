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
 * desc   : 选择手机区号;点选后发出 "number_success" 事件(区号如 "86"),绑定银行卡页接收
 */
public class NumberSelActivity extends BaseSwipeActivity {
    public static final String NUMBER_SUCCESS = "number_success";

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
                // 每项为 "名称 +区号",取 + 之后的数字
                String item = (String) adapter.getItem(position);
                EventBus.getDefault().post(new EventMessage<>(NUMBER_SUCCESS, item.substring(item.lastIndexOf('+') + 1)));
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setNewData(Arrays.asList(getResources().getStringArray(R.array.area_codes)));
    }
}
