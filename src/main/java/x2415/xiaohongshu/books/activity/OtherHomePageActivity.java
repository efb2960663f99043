package x2415.xiaohongshu.books.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

// completed by issue 3
public class OtherHomePageActivity extends AppCompatActivity {

    public static void action(Context context, int user_id) {
        Intent intent = new Intent(context, OtherHomePageActivity.class);
        intent.putExtra("user_id", user_id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
