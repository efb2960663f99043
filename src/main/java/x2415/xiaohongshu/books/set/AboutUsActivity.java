/*
 * Fills version_tv at start-up with this installed package's versionName prefixed by "V", so
 * versionName 1.2.0 is shown as V1.2.0.
 */
package x2415.xiaohongshu.books.set;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;

/**
 * About: app name and version number (versionName from the manifest).
 */
public class AboutUsActivity extends BaseSwipeActivity {
    @BindView(R.id.version_tv)
    TextView version_tv;

    public static void action(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void init() {
        try {
            version_tv.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
