package x2415.xiaohongshu.books.activity;

import android.content.Context;
import android.content.Intent;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.fragment.VideoFragment;

/**
 * 视频笔记:承载 VideoFragment,从 note_id 这一条开始竖向翻页。
 * source 为 "home_search" 时后续为同一搜索 search 的视频,否则为发现页的视频;position 为来源列表中的位置(-1 不指定,目前不用)
 */
public class VerticalVideoActivity extends BaseActivity {

    public static void action(Context context, int note_id, String source, int position, String search) {
        Intent intent = new Intent(context, VerticalVideoActivity.class);
        intent.putExtra("note_id", note_id);
        intent.putExtra("source", source);
        intent.putExtra("position", position);
        intent.putExtra("search", search);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_vertical_video);
    }

    @Override
    protected void init() {
        if (getSupportFragmentManager().findFragmentById(R.id.video_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.video_container, VideoFragment.getInstance(getIntent().getIntExtra("note_id", 0),
                            getIntent().getStringExtra("source"), getIntent().getStringExtra("search")))
                    .commit();
        }
    }
}
