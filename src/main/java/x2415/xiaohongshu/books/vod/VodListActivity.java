/*
 * Shows the "view all" list: it puts the title extra in the title bar and passes type, id and sort
 * into a single VodActionFragment.
 */
package x2415.xiaohongshu.books.vod;

import android.content.Context;
import android.content.Intent;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.view.TitleBar;

/**
 * View all: all films of an album (type 1), a category (type 2) or a streamer (type 3).
 * sort: 0 newest, 1 most popular.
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
        // Missing extras give type 2, id 0 and sort 0. newInstance always sets arguments, so the
        // fragment reads "title" from this intent as a tag only if a caller passes type 0.
        VodActionFragment fragment = VodActionFragment.newInstance(getIntent().getIntExtra("type", 2),
                getIntent().getIntExtra("id", 0), getIntent().getIntExtra("sort", 0));
        getSupportFragmentManager().beginTransaction().replace(R.id.sort_framelayout, fragment).commit();
    }
}
