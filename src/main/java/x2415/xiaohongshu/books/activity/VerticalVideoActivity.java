package x2415.xiaohongshu.books.activity;

import android.content.Context;
import android.content.Intent;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.fragment.VideoFragment;

/**
 * Video note: hosts VideoFragment and pages vertically, starting from the note note_id.
 * When source is "home_search", the following videos are from the same search (search); otherwise they are the
 * discover page's videos. position is the position in the source list (-1 means unspecified; currently unused).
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
