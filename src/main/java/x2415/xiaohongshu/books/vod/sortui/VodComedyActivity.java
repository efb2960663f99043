/*
 * Shows a titled screen that hosts a VodActionFragment. action() starts it with a title extra,
 * bindLayout sets the shared sort layout, and init puts the title into the bound title bar and
 * then attaches the fragment.
 */
package x2415.xiaohongshu.books.vod.sortui;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.view.TitleBar;
import x2415.xiaohongshu.books.vod.VodActionFragment;

public class VodComedyActivity extends BaseSwipeActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private String title = "";
    private VodActionFragment mFragment;

    public static void action(Context context, String title) {
        Intent intent = new Intent(context, VodComedyActivity.class);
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

        mFragment = new VodActionFragment();
        // replace removes any fragment already in sort_framelayout, so each init call leaves only
        // this new VodActionFragment in that container.
        getSupportFragmentManager().beginTransaction().replace(R.id.sort_framelayout, mFragment).commit();
    }
}
