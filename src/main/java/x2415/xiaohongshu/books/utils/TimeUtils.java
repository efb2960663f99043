package x2415.xiaohongshu.books.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting. Timestamps are in seconds.
 */
public class TimeUtils {

    /**
     * Full time, e.g. 2024-05-01 13:08.
     */
    public static String getCurrentTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /**
     * Relative time: "剛剛", "N分鐘前", "N小時前", "N天前" (within 7 days); earlier is MM-dd, and in past
     * years yyyy-MM-dd.
     */
    public static String getShortTime(long seconds) {
        long diff = System.currentTimeMillis() / 1000L - seconds;
        if (diff < 60) {
            return "剛剛";
        } else if (diff < 3600) {
            return diff / 60 + "分鐘前";
        } else if (diff < 24 * 3600) {
            return diff / 3600 + "小時前";
        } else if (diff < 7 * 24 * 3600) {
            return diff / (24 * 3600) + "天前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000L);
        String pattern = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(then.getTime());
    }

    /**
     * Milliseconds to mm:ss, or HH:mm:ss from one hour up; e.g. 5000 gives 00:05.
     */
    public static String ms2HMS(int ms) {
        int total = ms / 1000;
        int h = total / 3600;
        int m = total % 3600 / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
