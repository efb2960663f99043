package x2415.xiaohongshu.books.utils;

import android.content.Context;
import android.content.SharedPreferences;

import x2415.xiaohongshu.books.BookApplication;

/**
 * Local key-value storage (SharedPreferences); the type of the default value decides how a value is read.
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Save data: String, Integer, Boolean, Float, Long; other types are saved via toString.
     */
    public static void put(String key, Object object) {
        SharedPreferences.Editor editor = sp(BookApplication.getInstance()).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    /**
     * Read data; returns the default value when nothing was saved.
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = sp(BookApplication.getInstance());
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    /**
     * Remove one key.
     */
    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * Clear all data.
     */
    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
