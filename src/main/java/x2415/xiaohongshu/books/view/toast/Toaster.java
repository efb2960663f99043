/*
 * Shows a Toast of short or long duration; both methods build it from the given Context's
 * application context rather than from that Context itself.
 */
package x2415.xiaohongshu.books.view.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Hint messages (Toast)
 */
public class Toaster {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
