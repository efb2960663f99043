/*
 * Launches the app's launcher activity under Robolectric, prints every visible text on its window
 * and saves a PNG of the drawn window. start asks the package manager for the launch intent, loads
 * the class it names and starts it through the base class. It then lets the main looper run, walks
 * the decor view with printTexts and draws the view into a bitmap. The 360dp-wide xhdpi qualifier
 * and native graphics mode give the drawing a real size and pixels.
 */
package x2415.xiaohongshu.books;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, run in Robolectric as the app's host (README): starts the backend stand-in, launches
 * the launcher activity, prints the screen's visible texts and writes a PNG of it
 * (target/start.png). Not part of the test run: run it with -Dtest=AppStart.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(launcherClass(launch), launch);
        // An already-true condition skips the wait loop, so this only runs the main looper's
        // pending work once.
        waitUntil(() -> true);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        // Sized to the decor view; at 360dp and xhdpi's 2x density that is 720 pixels wide.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path resolves against the working directory, and the target directory must already
        // exist for the file to open.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== target/start.png");
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> launcherClass(Intent launch) throws ClassNotFoundException {
        // The launch intent names its activity by class name; the cast is unchecked.
        return (Class<Activity>) Class.forName(launch.getComponent().getClassName());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Empty text falls back to the hint, so empty inputs still print their placeholder;
            // views with neither print nothing.
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) System.out.println(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
