/*
 * Runs the profile screen shown after a first login. Going on without an avatar, or with a
 * nickname that is too short, is refused with a toast. With a picked image and a valid name the
 * screen opens home, and the backend user gets that name and an avatar URL under the backend's
 * uploads path.
 */
package x2415.xiaohongshu.books.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.User;
import x2415.xiaohongshu.books.AppTestCase;
import x2415.xiaohongshu.books.MainActivity;
import x2415.xiaohongshu.books.R;

public class AvatarNickActivityTest extends AppTestCase {

    @Test
    public void setsAvatarAndNicknameThenGoesHome() throws Exception {
        User user = loginAs(3);
        AvatarNickActivity screen = start(AvatarNickActivity.class);
        click(screen, R.id.avatar_nick_go);
        // The first attempt, with nothing set, is refused for the missing avatar before the name
        // is checked.
        assertEquals(screen.getString(R.string.please_upload_avatar), ShadowToast.getTextOfLatestToast());

        // With the permissions granted, the avatar click goes straight to picking an image, which
        // the test expects to be started for a result.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        click(screen, R.id.avatar_iv);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The avatar click starts exactly one activity for a result.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Writes a real 300×200 PNG so the screen gets an image file it can decode.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the file's URI back as the result of the pick, in place of a picker app.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        type(screen, R.id.nike_name_ed, "小");
        click(screen, R.id.avatar_nick_go);
        // A one-character name is refused with the please_2_24_nick message.
        assertEquals(screen.getString(R.string.please_2_24_nick), ShadowToast.getTextOfLatestToast());

        type(screen, R.id.nike_name_ed, "新的讀者");
        click(screen, R.id.avatar_nick_go);
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals("新的讀者", user.user_name);
        // The avatar was uploaded, so the stored URL begins with the backend's /uploads/ path.
        assertTrue(user.user_head_img.startsWith(backend.httpUrl() + "/uploads/"));
    }
}
