package x2415.xiaohongshu.books.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.Random;

import x2415.xiaohongshu.books.bean.VodAdasBean;
import x2415.xiaohongshu.books.bean.VodAdsData;

public class BookHelperUtils {
    /**
     * Video ads, put here by the video page after it loads them.
     */
    public static VodAdasBean vodAdasBean;

    /**
     * Opens the link in the browser.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static VodAdsData getVodAdsRandom(List<VodAdsData> list) {
        return list.get(new Random().nextInt(list.size()));
    }
}
