package x2415.xiaohongshu.books.vod;

import android.content.Context;
import android.content.Intent;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.view.TitleBar;

/**
 * 查看全部:一个专辑(type 1)、分类(type 2)或主播(type 3)的全部影片。
 * sort:0 最新,1 最热
 */
public class VodListActivity extends BaseSwipeActivity {

    public static void action(Context context, int type, String title, int id, int sort) {
        Intent intent = new Intent(context, VodListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.putExtra("sort", sort);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_comme_sortui_layout);
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleText(getIntent().getStringExtra("title"));
        VodActionFragment fragment = VodActionFragment.newInstance(getIntent().getIntExtra("type", 2),
                getIntent().getIntExtra("id", 0), getIntent().getIntExtra("sort", 0));
        getSupportFragmentManager().beginTransaction().replace(R.id.sort_framelayout, fragment).commit();
    }
}
