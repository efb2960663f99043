/*
 * Uploads local files as one multipart POST to BookApplication.http_url plus a path, on the shared
 * OkHttp client. The form carries the stored user_token, the numeric type and one "file" part per
 * path. OkHttp finishes the call on a background thread, and both outcomes are re-posted to the
 * main thread. onFailed is called only for transport failures. Any response that arrives, whatever
 * its HTTP status, reaches onSuccess as raw body text for the caller to parse.
 */
package x2415.xiaohongshu.books.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import x2415.xiaohongshu.books.BookApplication;
import x2415.xiaohongshu.books.utils.SPUtils;

/**
 * File upload: a multipart form (user_token, type, file); the result {code, data:{file}} is passed to the
 * callback as is, on the main thread.
 */
public class UploadHttpUtil {
    /**
     * Default upload path, appended to http_url; callers pass it as the url argument.
     */
    public static String url = "/v2/app/upload";
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface UploadHttpCallBack {
        void onSuccess(String result);

        void onFailed();
    }

    public static void appUpload(Context context, String url, List<String> paths, int type, UploadHttpCallBack callBack) {
        // The token is read from SPUtils on every upload, with "" used when none is stored.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_token", (String) SPUtils.get("user_token", ""))
                .addFormDataPart("type", String.valueOf(type));
        // Each path adds another part named "file", so several files share one field name. An
        // empty list sends only user_token and type.
        for (String path : paths) {
            File file = new File(path);
            // The file's own name becomes the part's filename, and its bytes are streamed from
            // disk when the request is written.
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        // url is a path joined straight onto http_url, e.g. http_url + "/v2/app/upload".
        Request request = new Request.Builder().url(BookApplication.http_url + url).post(builder.build()).build();
        RetrofitHttpUtil.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(callBack::onFailed);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's background thread, then only the text is passed to
                // the main thread.
                String text = response.body().string();
                handler.post(() -> callBack.onSuccess(text));
            }
        });
    }
}
