package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend: helpers for handlers. Request values may come as strings or numbers.
 */
public final class Json {
    public static final Gson GSON = new Gson();

    private Json() {
    }

    /** The value as a string; "" when absent or null. */
    public static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A non-empty value, else a failure with the given message. */
    public static String need(JsonObject p, String key, String message) {
        String s = str(p, key).trim();
        if (s.isEmpty()) throw new Fail(message);
        return s;
    }

    public static int num(JsonObject p, String key, int def) {
        return (int) lng(p, key, def);
    }

    public static long lng(JsonObject p, String key, long def) {
        String s = str(p, key).trim();
        if (s.isEmpty()) return def;
        try {
            return (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail("参数错误:" + key);
        }
    }

    /** obj("a", 1, "b", list) -> {"a":1,"b":[...]}; values go through Gson. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** One page of a list by the request's page (from 1) and limit (default 10); past the end: empty. */
    public static <T> List<T> page(List<T> all, JsonObject p) {
        int limit = Math.max(1, num(p, "limit", 10));
        int from = (Math.max(1, num(p, "page", 1)) - 1) * limit;
        return from >= all.size() ? List.of() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }
}
