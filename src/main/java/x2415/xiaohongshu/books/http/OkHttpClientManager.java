/*
 * Sends a JSON object as a POST body on the shared OkHttp client and delivers the outcome to a
 * StringCallback on the main thread. OkHttp runs the call on its own background thread, so both
 * outcomes are re-posted through a main-looper Handler. A transport failure goes to onFailure with
 * the request that was built. Any response that arrives, whatever its HTTP status, has its body
 * read as text and goes to onResponse.
 */
package x2415.xiaohongshu.books.http;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests sent with a JSON body (used when the body holds an array); callbacks run on the main thread.
 */
public class OkHttpClientManager {
    /**
     * Content type of every body sent by postJson, with UTF-8 as the declared charset.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Bound to the main looper so callbacks can touch views; shared by every call.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface StringCallback {
        void onFailure(Request request, IOException e);

        void onResponse(String response);
    }

    public static void postJson(String url, StringCallback callback, JSONObject body) {
        // The JSON object is serialised once with toString(); the same Request instance is later
        // passed back to onFailure.
        final Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString())).build();
        RetrofitHttpUtil.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on OkHttp's background thread, because string() does
                // blocking I/O and must not run on the main thread.
                String text = response.body().string();
                handler.post(() -> callback.onResponse(text));
            }
        });
    }
}
