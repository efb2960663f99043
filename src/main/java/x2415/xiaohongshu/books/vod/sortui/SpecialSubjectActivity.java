/*
 * Shows a titled screen that hosts a VodTopicFragment. action() starts it with a title extra,
 * bindLayout installs the shared sort layout, and init copies the title into the bound title bar
 * before placing the fragment in that layout's container.
 */
package x2415.xiaohongshu.books.vod.sortui;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.view.TitleBar;
import x2415.xiaohongshu.books.vod.VodTopicFragment;

public class SpecialSubjectActivity extends BaseSwipeActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private String title = "";
    private VodTopicFragment mTopicFragment;

    /**
     * The title travels under the key "title", which init reads back; getStringExtra returns null
     * there if a launch omits it.
     */
    public static void action(Context context, String title) {
        Intent intent = new Intent(context, SpecialSubjectActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_comme_sortui_layout);
    }

    @Override
    protected void init() {
        title = getIntent().getStringExtra("title");
        titleBar.setTitleText(title);

        mTopicFragment = new VodTopicFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.sort_framelayout, mTopicFragment).commit();
    }
}
