package x2415.xiaohongshu.books;

import android.content.Context;
import android.content.Intent;

import x2415.xiaohongshu.books.activity.BaseActivity;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {

    public static void toMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void init() {
    }
}
